package io.sentry

/** Told about a scope's new span context. */
interface ScopeObserver {
    fun f(spanContext: SpanContext, scope: Scope)
}
