package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.SentryId

/** Buffer-mode capture strategy; [persistedReplayId] holds the persisted replay id, [onChange] hears (old, new). */
class BufferCaptureStrategy(options: SentryOptions, id: SentryId, onChange: (Any?, Any?) -> Unit) : BaseCaptureStrategy(options, id) {
    /**
     * Passes this during construction. PersistedValue only stores the reference.
     */
    @JvmField val persistedReplayId = PersistedValue(this, onChange)
}
