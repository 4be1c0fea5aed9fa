package taskutil

/** Completion source of a pending API call's task. */
class CompletionSource : Z3.i_2() {
    /** Fails the task unless it already finished. */
    fun fail(e: Exception) {
        try {
            a(e)
        } catch (_: IllegalStateException) {
        }
    }
}
