package io.sentry

import io.sentry.protocol.SentryId

/** Span context: trace [a], span [b], operation [c], parent span [d], sampling [e]; [i] is the origin. */
class SpanContext(val a: SentryId, val b: SpanId, val c: String, val d: SpanId?, val e: Any?) {
    @JvmField var i: String? = null
}
