package io.sentry.util

/** Lazy evaluator: computes the value on first use. */
interface b_2 {
    fun f(): Any?
}
