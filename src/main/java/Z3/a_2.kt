package Z3

/** Continuation run with a finished task; returns the next result. */
interface a_2 {
    fun q(task: h_2?): Any?
}
