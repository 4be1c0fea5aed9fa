package io.sentry.android.core.internal.gestures

/** Gesture listener; [e] is the transaction it started. */
class GestureListener {
    @JvmField var e: Any? = null
}
