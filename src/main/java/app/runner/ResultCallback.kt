package app.runner

/** The Dart reply of one call. */
interface ResultCallback {
    /**
     * success sends the result; error sends the failure.
     */
    fun success(result: Any?)

    fun error(error: Throwable)
}
