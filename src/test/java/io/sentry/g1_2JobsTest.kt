/*
 * Runs g1_2 through a set of callback and relay roles: SDK package registration, posting jobs and
 * font results to the main looper, and starting work once per id. It also covers failing pending
 * task sources and results, relaying observer signals, and envelope argument checks. Handler-based
 * callbacks only run when the main looper is idled through Robolectric's shadow. A shared `seen`
 * list records the order in which callbacks arrive.
 */
package io.sentry

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import apiexceptions.StatusException
import callbacks.FontCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import disposables.Subscription
import executors.CallbackExecutor
import fonts.FontResult
import messaging.Endpoint
import observers.ResultObserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import references.SequentialReference
import taskutil.CompletionSource
import work.Job
import workruntime.Processor
import workruntime.WorkId
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class g1_2JobsTest {
    /**
     * Collects callback arguments in arrival order across each test's collaborators.
     */
    private val seen = ArrayList<Any?>()
    private val main = Handler(Looper.getMainLooper())

    @Test
    fun sdkPackages() {
        repeat(2) { g1_2.H().C("maven:t", "7") }
        // H() is expected to give the same shared set each time, and adding an identical package
        // twice leaves one entry.
        assertEquals(1, (g1_2.H().c as Set<*>).count { it == io.sentry.protocol.SentryPackage("maven:t", "7") })
    }

    @Test
    fun jobAndFonts() {
        g1_2(main, 0, null).G(Job { seen += "run" })
        // With a null handler the job is dropped, so "dropped" never appears in `seen`.
        g1_2(null, 0, null).G(Job { seen += "dropped" })
        val relay = g1_2(object : FontCallback {
            override fun onRetrieved(typeface: Typeface?) { seen += typeface }
            override fun onFailed(reason: Int) { seen += reason }
        }, 0, CallbackExecutor(main))
        relay.R(FontResult(0, Typeface.MONOSPACE))
        relay.R(FontResult(-3, null))
        // Nothing has run yet: the job and the font results are posted to the main looper rather
        // than run inline.
        assertEquals(0, seen.size)
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, the job runs first, then the typeface goes to onRetrieved and the non-zero
        // code -3 goes to onFailed.
        assertEquals(listOf("run", Typeface.MONOSPACE, -3), seen)
    }

    @Test
    fun startWork() {
        val p = Processor()
        val w = g1_2(p, Endpoint(null, "", null, Executor { it.run() }))
        w.W(WorkId("a"), 3)
        w.W(WorkId("a"), 5)
        // A second start for the same WorkId is ignored, so the first value, 3, is kept.
        assertEquals(mapOf(WorkId("a") to 3), p.started)
    }

    @Test
    fun failsPending() {
        val pending = g1_2(3)
        val (s1, s2) = CompletionSource() to CompletionSource()
        (pending.c as MutableMap<Any?, Any?>).putAll(mapOf(s1 to true, s2 to false))
        val r = object : BasePendingResult<Status>(Looper.getMainLooper()) { override fun createFailedResult(s: Status) = s }
        (pending.b as MutableMap<Any?, Any?>)[r] = true
        val st = Status(8)
        // With false, only sources mapped to true and the pending result are failed with `st`; the
        // source mapped to false stays open.
        pending.Y(false, st)
        // The callback is attached after the failure and still receives `st` once the looper
        // idles.
        r.setResultCallback { seen += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(st), seen)
        assertSame(st, (s1.task.exception as StatusException).status)
        assertFalse(s2.task.isComplete)
        // With true, the remaining source is failed as well, with the new status.
        pending.Y(true, Status(7))
        assertEquals(7, (s2.task.exception as StatusException).status!!.statusCode)
    }

    @Test
    fun observerRelay() {
        val down = object : ResultObserver {
            override fun onSubscribe(subscription: Subscription?) {}
            override fun onComplete() { seen += "done" }
            override fun onError(error: Throwable) { seen += error.message }
            override fun onSuccess(value: Any?) { seen += value }
        }
        val subs = List(4) { i -> object : Subscription {
            override fun dispose() { seen += "x$i" }
        } }
        val (r19, r) = SequentialReference() to SequentialReference()
        val serial = g1_2(r19, 19, down)
        val plain = g1_2(down, 0, r)
        // Subscriptions 0 and 1 go to the serial relay, and 2 and 3 go to the plain one.
        subs.forEachIndexed { i, s -> (if (i < 2) serial else plain).onSubscribe(s) }
        // The plain relay keeps the latest subscription in its reference without disposing the
        // earlier one.
        assertSame(subs[3], r.get())
        serial.onComplete(); serial.onError(Exception("e1"))
        plain.onError(Exception("e2")); plain.onSuccess(5)
        // Only subscription 0 is disposed, when the serial relay gets its second subscription.
        // Complete and error signals from both relays, and the success value, pass downstream in
        // call order.
        assertEquals(listOf("x0", "done", "e1", "e2", 5), seen)
    }

    @Test
    fun envelopeChecks() {
        // A null header and a null item list are each expected to be rejected with their own
        // message.
        val fails = listOf(runCatching { g1_2(null as SentryEnvelopeHeader?, listOf<Any>()) }, runCatching { g1_2(SentryEnvelopeHeader(null, null, null), null) })
        assertEquals(listOf("SentryEnvelopeHeader is required.", "SentryEnvelope items are required."), fails.map { it.exceptionOrNull()!!.message })
        val item = SentryEnvelopeItem(SentryEnvelopeItemHeader(SentryItemType.Event), ByteArray(0))
        // The item-based constructor wraps the single item in a one-element list.
        assertEquals(listOf(item), g1_2(null as io.sentry.protocol.SentryId?, null, item).c)
    }
}
