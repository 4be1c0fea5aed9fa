package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.t_2

/** Session-mode capture strategy. */
class g_2(options: SentryOptions, id: t_2) : d_2(options, id)
