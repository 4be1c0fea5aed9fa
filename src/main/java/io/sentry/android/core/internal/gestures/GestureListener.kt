package io.sentry.android.core.internal.gestures

/** Gesture listener; [activeTransaction] is the transaction it started. */
class GestureListener {
    /**
     * Null when no transaction has been started.
     */
    @JvmField var activeTransaction: Any? = null
}
