package sources

import ui.ListenerHost

/** A source of events; listeners are added through ListenerHost. */
interface Source : ListenerHost
