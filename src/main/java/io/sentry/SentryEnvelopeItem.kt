package io.sentry

import io.sentry.clientreport.ClientReport
import io.sentry.protocol.SentryTransaction
import java.io.StringWriter

/** One envelope item: its header and the JSON payload [data]. */
class SentryEnvelopeItem(@JvmField val header: SentryEnvelopeItemHeader, @JvmField val data: ByteArray) {
    /** The payload as a client report, or null for other item types. */
    fun readClientReport(serializer: JsonSerializer): ClientReport? = read(serializer, SentryItemType.ClientReport, ClientReport::class.java)

    /** The payload as a transaction, or null for other item types. */
    fun readTransaction(serializer: JsonSerializer): SentryTransaction? = read(serializer, SentryItemType.Transaction, SentryTransaction::class.java)

    /**
     * Returns null on a type mismatch without parsing the payload. A null header type never
     * matches.
     */
    private fun <T> read(serializer: JsonSerializer, type: SentryItemType, cls: Class<T>): T? =
        if (header.type != type) null else serializer.deserialize(data.inputStream().reader(), cls)

    companion object {
        @JvmStatic
        fun fromClientReport(serializer: JsonSerializer, report: ClientReport): SentryEnvelopeItem {
            // The report is serialized into memory so the item holds fixed bytes.
            val out = StringWriter()
            serializer.serialize(report, out)
            return SentryEnvelopeItem(SentryEnvelopeItemHeader(SentryItemType.ClientReport), out.toString().toByteArray())
        }
    }
}
