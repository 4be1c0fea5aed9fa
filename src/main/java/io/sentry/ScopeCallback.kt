package io.sentry

/** Callback run with a scope. */
interface ScopeCallback {
    /**
     * The scope argument is never null.
     */
    fun e(scope: Scope)
}
