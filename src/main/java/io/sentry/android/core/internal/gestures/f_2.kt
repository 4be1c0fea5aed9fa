package io.sentry.android.core.internal.gestures

/** Gesture listener; [e] is the transaction it started. */
class f_2 {
    @JvmField var e: Any? = null
}
