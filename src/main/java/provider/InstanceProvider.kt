package provider

/** Creates a new instance on each call. */
interface InstanceProvider {
    fun createPair(): Any
}
