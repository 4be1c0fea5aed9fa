package engine

/** A resource wrapping one loaded object. */
interface Resource {
    /**
     * May return null.
     */
    fun get(): Any?
}
