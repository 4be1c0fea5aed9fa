package io.sentry

import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId
import java.util.Date

/** Envelope header: event id, SDK version and sent-at time. */
class SentryEnvelopeHeader(@JvmField val eventId: SentryId?, @JvmField val sdkVersion: SdkVersion?, @JvmField val sentAt: Date?)
