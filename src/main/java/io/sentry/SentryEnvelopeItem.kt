package io.sentry

import io.sentry.clientreport.ClientReport
import io.sentry.protocol.SentryTransaction
import java.io.StringWriter

/** One envelope item: header [a] and the JSON payload [b]. */
class SentryEnvelopeItem(@JvmField val a: SentryEnvelopeItemHeader, @JvmField val b: ByteArray) {
    /** The payload as a client report, or null for other item types. */
    fun c(serializer: JsonSerializer): ClientReport? = read(serializer, SentryItemType.ClientReport, ClientReport::class.java)

    /** The payload as a transaction, or null for other item types. */
    fun f(serializer: JsonSerializer): SentryTransaction? = read(serializer, SentryItemType.Transaction, SentryTransaction::class.java)

    private fun <T> read(serializer: JsonSerializer, type: SentryItemType, cls: Class<T>): T? =
        if (a.c != type) null else serializer.deserialize(b.inputStream().reader(), cls)

    companion object {
        @JvmStatic
        fun a(serializer: JsonSerializer, report: ClientReport): SentryEnvelopeItem {
            val out = StringWriter()
            serializer.serialize(report, out)
            return SentryEnvelopeItem(SentryEnvelopeItemHeader(SentryItemType.ClientReport), out.toString().toByteArray())
        }
    }
}
