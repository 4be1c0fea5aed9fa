package io.sentry.android.replay.capture

import java.util.concurrent.atomic.AtomicReference

/** A persisted value of a strategy; [onChange] is called with (old, new) on a change. */
class PersistedValue(@JvmField val strategy: BaseCaptureStrategy, @JvmField val onChange: (Any?, Any?) -> Unit) {
    /**
     * Starts null, and AtomicReference gives lock-free reads and swaps across threads.
     */
    @JvmField val value = AtomicReference<Any?>()
}
