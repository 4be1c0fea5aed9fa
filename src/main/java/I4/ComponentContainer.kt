package I4

/** Component container: the instance registered for a class. */
fun interface ComponentContainer {
    /**
     * Returns the instance registered for the class; may return null.
     */
    fun get(c: Class<*>): Any?
}
