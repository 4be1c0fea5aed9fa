package A5

/** Provider of a dependency. */
fun interface Provider {
    /**
     * Returns the dependency, which may be null.
     */
    fun get(): Any?
}
