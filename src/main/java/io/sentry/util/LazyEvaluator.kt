package io.sentry.util

/** Lazy evaluator: computes the value on first use. */
interface LazyEvaluator {
    /**
     * Takes no arguments and may return null.
     */
    fun f(): Any?
}
