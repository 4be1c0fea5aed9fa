package tasks

/** Continuation run with the result of a successful task. */
interface SuccessContinuation {
    /**
     * Returns the follow-on task built from this result.
     */
    fun then(result: Any?): Task
}
