package io.sentry.android.replay.capture

import java.util.concurrent.atomic.AtomicReference

/** A persisted value [b] of strategy [c]; [d] is called with (old, new) on a change. */
class PersistedValue(@JvmField val c: BaseCaptureStrategy, @JvmField val d: (Any?, Any?) -> Unit) {
    @JvmField val b = AtomicReference<Any?>()
}
