package windowextension

import windowlayout.LayoutListenerRegistry

/** Adapts the window extension's layout callbacks to the listeners of [registry]. */
class ExtensionCallbackAdapter(@JvmField val registry: LayoutListenerRegistry)
