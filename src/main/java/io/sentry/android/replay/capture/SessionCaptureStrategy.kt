package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.SentryId

/** Session-mode capture strategy. */
class SessionCaptureStrategy(options: SentryOptions, id: SentryId) : BaseCaptureStrategy(options, id)
