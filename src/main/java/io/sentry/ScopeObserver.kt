package io.sentry

/** Told about a scope's new span context. */
interface ScopeObserver {
    /**
     * SentryOptions keeps observers in a CopyOnWriteArrayList, so adding one during notification
     * is allowed.
     */
    fun setTrace(spanContext: SpanContext, scope: Scope)
}
