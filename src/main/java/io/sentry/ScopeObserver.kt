package io.sentry

/** Told about a scope's new span context. */
interface ScopeObserver {
    fun f(spanContext: M1_2, scope: J0_2)
}
