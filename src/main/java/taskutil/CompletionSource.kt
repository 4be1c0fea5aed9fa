package taskutil

/** Completion source of a pending API call's task. */
class CompletionSource : Z3.TaskSource() {
    /** Fails the task unless it already finished. */
    fun fail(e: Exception) {
        try {
            // setException throws IllegalStateException on a finished task, and that case is
            // ignored here.
            setException(e)
        } catch (_: IllegalStateException) {
        }
    }
}
