package io.sentry

import io.sentry.protocol.SentryId

/** Span context: trace, span, operation, parent span and sampling; [origin] is where it began. */
class SpanContext(val traceId: SentryId, val spanId: SpanId, val operation: String, val parentSpanId: SpanId?, val sampling: Any?) {
    /**
     * Null until set, since it is not part of the constructor.
     */
    @JvmField var origin: String? = null
}
