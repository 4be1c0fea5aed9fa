package q3

import m3.h_2

/** The transport backends registered by name. */
class BackendRegistry(private val backends: Map<String, h_2>) {
    fun a(name: String?): h_2? = backends[name]
}
