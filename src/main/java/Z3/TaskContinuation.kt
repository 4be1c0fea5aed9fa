package Z3

import tasks.Task

/** Continuation run with a finished task; returns the next result. */
interface TaskContinuation {
    /**
     * The finished task may be null.
     */
    fun q(task: Task?): Any?
}
