package io.sentry

/** Tells whether the caller runs on the main thread (`a()`). */
fun interface MainThreadChecker {
    fun a(): Boolean
}
