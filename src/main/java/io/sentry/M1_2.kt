package io.sentry

import io.sentry.protocol.t_2

/** Span context: trace [a], span [b], operation [c], parent span [d], sampling [e]; [i] is the origin. */
class M1_2(val a: t_2, val b: O1_2, val c: String, val d: O1_2?, val e: Any?) {
    @JvmField var i: String? = null
}
