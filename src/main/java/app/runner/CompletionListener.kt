package app.runner

/** Told whether a piece of work succeeded. */
fun interface CompletionListener {
    /**
     * Called when the work ends, with false on failure.
     */
    fun onComplete(success: Boolean)
}
