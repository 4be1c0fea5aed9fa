package io.sentry.android.core

import java.util.concurrent.atomic.AtomicLong

/** Start tracker: [firstStartMs] is the first session's start in ms (0 = none yet). */
class SessionStartTracker {
    /**
     * Atomic so threads can read and set it without a lock.
     */
    @JvmField val firstStartMs = AtomicLong()
}
