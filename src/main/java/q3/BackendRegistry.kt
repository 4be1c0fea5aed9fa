package q3

import m3.TransportBackend

/** The transport backends registered by name. */
class BackendRegistry(private val backends: Map<String, TransportBackend>) {
    /**
     * An unknown or null name gives null.
     */
    fun get(name: String?): TransportBackend? = backends[name]
}
