package io.sentry

/** Tells whether the caller runs on the main thread. */
fun interface MainThreadChecker {
    /**
     * A fun interface, so a lambda can replace the Looper-based default in SentryOptions.
     */
    fun isMainThread(): Boolean
}
