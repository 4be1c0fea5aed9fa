package A5

/** Provider of a dependency. */
fun interface c_2 {
    fun get(): Any?
}
