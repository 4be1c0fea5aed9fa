/*
 * Checks g1_2's discard accounting: counts are recorded through f, l, w and o, and e hands back an
 * envelope with a client report appended. The report is built from those counts, and a later e
 * call is expected to find them empty. Log lines are captured with their level so the cases can
 * assert both the messages and their order. The drain helper reads the report back through the
 * options' serializer to compare counts as sets.
 */
package io.sentry

import io.sentry.clientreport.DiscardReason.NETWORK_ERROR
import io.sentry.clientreport.DiscardReason.QUEUE_OVERFLOW
import io.sentry.clientreport.DiscardedEvent as D
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class g1_2ClientReportTest {
    /**
     * Holds "LEVEL message" strings in call order for exact log assertions.
     */
    private val logs = ArrayList<String>()
    private val options = SentryOptions().apply {
        logger = object : ILogger {
            override fun log(level: SentryLevel, message: String, throwable: Throwable?) { logs += "$level $message" }
        }
    }
    /**
     * JUnit makes a new test-class instance per test, so each test starts with a fresh recorder
     * and empty counts.
     */
    private val rec = g1_2(options)

    private fun item(t: SentryItemType, json: String = "{}") = SentryEnvelopeItem(SentryEnvelopeItemHeader(t), json.toByteArray())
    private fun env(vararg items: SentryEnvelopeItem) = g1_2(SentryEnvelopeHeader(null, null, null), items.toList())
    /**
     * Attaches pending counts to an empty envelope, takes the last item as the client report, and
     * returns its discarded events as an order-free set.
     */
    private fun drain() = ((rec.e(env())!!.c as List<*>).last() as SentryEnvelopeItem).readClientReport(options.getSerializer())!!.discardedEvents.toSet()

    @Test
    fun attachesDrainedCountsToNewEnvelope() {
        val event = item(SentryItemType.Event)
        val envelope = env(event)
        rec.f(QUEUE_OVERFLOW, DataCategory.Error)
        // Two single overflow errors for the same category are expected to merge into one entry
        // with quantity 2.
        rec.f(QUEUE_OVERFLOW, DataCategory.Error)
        rec.l(NETWORK_ERROR, DataCategory.Attachment, 3)
        val out = rec.e(envelope)!!
        // The new envelope reuses the original header, keeps the original item first and appends
        // the report after it.
        assertSame(envelope.b, out.b)
        assertSame(event, (out.c as List<*>)[0])
        val report = ((out.c as List<*>)[1] as SentryEnvelopeItem).readClientReport(options.getSerializer())!!
        assertEquals(setOf(D("queue_overflow", "error", 2), D("network_error", "attachment", 3)), report.discardedEvents.toSet())
        // With the counts drained, a second call has nothing to attach and returns the same
        // envelope; hence only one debug line is logged.
        assertSame(envelope, rec.e(envelope))
        assertEquals(listOf("DEBUG Attaching client report to envelope."), logs)
    }

    @Test
    fun countsLostItemsAndRestoresLostReports() {
        // A transaction with 4 spans counts 5 spans (the spans plus the transaction itself) and 1
        // transaction. The check-in counts as a monitor and the statsd item as a metric bucket.
        rec.w(QUEUE_OVERFLOW, env(item(SentryItemType.Transaction, """{"spans":[{},{},{},{}]}"""),
            item(SentryItemType.CheckIn), item(SentryItemType.Statsd)))
        val reportItem = (rec.e(env())!!.c as List<*>)[0] as SentryEnvelopeItem
        val expected = setOf(D("queue_overflow", "span", 5), D("queue_overflow", "transaction", 1),
            D("queue_overflow", "monitor", 1), D("queue_overflow", "metric_bucket", 1))
        // Feeding the lost report back is expected to restore its counts under their original
        // reason, queue_overflow, rather than network_error.
        rec.o(NETWORK_ERROR, reportItem)
        assertEquals(expected, drain())
    }

    @Test
    fun failuresAreLogged() {
        // Each failure below is expected to be caught and logged rather than thrown; the final
        // list gives the messages in order.
        rec.l(null, DataCategory.Error, 1)
        rec.o(QUEUE_OVERFLOW, item(SentryItemType.ClientReport, "{bad"))
        rec.o(QUEUE_OVERFLOW, item(SentryItemType.Transaction, "[]"))
        rec.f(QUEUE_OVERFLOW, DataCategory.Error)
        // A pending count exists, so e(null) logs the debug line, then fails on the null envelope,
        // logs an error and returns null.
        assertNull(rec.e(null))
        assertEquals(listOf("ERROR Unable to record lost event.", "ERROR Unable to restore counts from previous client report.",
            "ERROR Unable to record lost envelope item.", "DEBUG Attaching client report to envelope.",
            "ERROR Unable to attach client report to envelope."), logs)
    }
}
