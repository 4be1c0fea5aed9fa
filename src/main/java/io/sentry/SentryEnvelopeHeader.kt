package io.sentry

import io.sentry.protocol.r_2
import io.sentry.protocol.t_2
import java.util.Date

/** Envelope header: event id, SDK version and sent-at time. */
class SentryEnvelopeHeader(@JvmField val eventId: t_2?, @JvmField val sdkVersion: r_2?, @JvmField val sentAt: Date?)
