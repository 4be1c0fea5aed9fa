package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.t_2

/** Buffer-mode capture strategy; [m] holds the persisted replay id, [onChange] hears (old, new). */
class p(options: SentryOptions, id: t_2, onChange: (Any?, Any?) -> Unit) : d_2(options, id) {
    @JvmField val m = PersistedValue(this, onChange)
}
