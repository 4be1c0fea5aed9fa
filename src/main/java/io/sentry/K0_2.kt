package io.sentry

/** Callback run with a scope. */
interface K0_2 {
    fun e(scope: J0_2)
}
