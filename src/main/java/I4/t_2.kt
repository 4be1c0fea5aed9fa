package I4

/** Component container: the instance registered for a class. */
fun interface t_2 {
    fun get(c: Class<*>): Any?
}
