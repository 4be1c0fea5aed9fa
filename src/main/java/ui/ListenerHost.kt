package ui

import work.ListenerAdapter

/** Something listeners can be added to. */
interface ListenerHost {
    /**
     * Each call registers the given adapter with this host.
     */
    fun addListener(listener: ListenerAdapter)
}
