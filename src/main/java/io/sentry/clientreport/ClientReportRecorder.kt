package io.sentry.clientreport

import io.sentry.DataCategory
import io.sentry.SentryEnvelopeItem
import io.sentry.g1_2

/** Records discarded data and attaches the counts to outgoing envelopes. */
interface ClientReportRecorder {
    fun e(envelope: g1_2?): g1_2?
    fun f(discardReason: DiscardReason?, dataCategory: DataCategory?)
    /**
     * Every parameter is nullable except quantity, a plain Long.
     */
    fun l(discardReason: DiscardReason?, dataCategory: DataCategory?, quantity: Long)
    fun o(discardReason: DiscardReason?, item: SentryEnvelopeItem?)
    fun w(discardReason: DiscardReason?, envelope: g1_2?)
}
