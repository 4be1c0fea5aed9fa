/*
 * Exercises a_2 across many unrelated collaborators: auth listeners, Firestore transaction reads,
 * in-app messaging registrars, subtitle writers, player listeners, a SQLite event store, a gzip
 * HTTP backend, Sentry scope callbacks and lazy values. Each test builds a_2 from a selector
 * number and one target object, calls the single method the case needs (g, q, i, accept, invoke,
 * c, e, a or f), and checks the effects. It records those effects in local lists or reads them
 * back from the target's own fields. Tests share no state except the TemporaryFolder rule, which
 * hands each test a fresh directory.
 */
package com.google.firebase.firestore.auth

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inappmessaging.*
import com.google.firebase.inappmessaging.display.*
import com.sun.net.httpserver.HttpServer
import io.sentry.*
import io.sentry.android.replay.capture.*
import io.sentry.protocol.SentryId
import java.io.File
import java.net.*
import java.util.Date
import java.util.concurrent.atomic.*
import java.util.zip.*
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class a_2Test {
    /**
     * Gives each test a new directory that is deleted afterwards; the event-store and scope-cache
     * tests write their files under it.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Test fun authProviderFollowsUser() {
        val seen = ArrayList<String?>()
        val auth = FirebaseAuthStub("u1")
        // The registered callback appends the uid it receives for each auth change, so `seen` is
        // the observed sequence of users.
        a_2(0, FirebaseAuthCredentialsProvider { seen.add(it) }).g { auth }
        auth.signIn("u1")
        auth.signIn("u2")
        auth.signOut()
        // Three auth calls yield three entries in call order, with null standing for the
        // signed-out state.
        assertEquals(listOf("u1", "u2", null), seen)
    }

    @Test fun transactionContinuation() {
        // Builds a task that has already completed with `v`, so q can read it without waiting.
        fun done(v: Any?) = Z3.TaskSource().apply { setResult(v) }.task
        val tx = a_2(0, Transaction())
        // The same transaction object serves both reads: the first read of "d" returns its map
        // unchanged, and the next read, which sees 2 instead of 1, is expected to throw.
        assertEquals(mapOf("d" to 1L), tx.q(done(mapOf("d" to 1L))))
        assertThrows(FirebaseFirestoreException::class.java) { tx.q(done(mapOf("d" to 2L))) }
        val failed = Z3.TaskSource().apply { setException(IllegalStateException("gone")) }.task
        // A failed task also surfaces as FirebaseFirestoreException, and its message is the
        // original cause's "gone".
        assertEquals("gone", assertThrows(FirebaseFirestoreException::class.java) { tx.q(failed) }.message)
    }

    @Test fun inAppMessagingComponentsAndDisplay() {
        val shown = ArrayList<Any>()
        val display = FirebaseInAppMessagingDisplay { id, m -> shown.add(id to m) }
        // The factory lambda builds a message template with its last two fields null; those fields
        // are filled from a trigger later.
        val iam = a_2(14, FirebaseInAppMessagingRegistrar()).i { v0.InAppMessage(1, 2, 3, 4, 5, 6, 7, null, null) } as l5.InAppMessagingState
        // This trigger fires before any display is registered, and the final `shown` list has no
        // "id-0" entry.
        a_2(13, iam).accept(z5.TriggeredMessage("id-0", "p0"))
        val parts = mapOf(l5.InAppMessagingState::class.java to iam, FirebaseInAppMessagingDisplay::class.java to display)
        // Dependencies are resolved through the `parts` lookup, and the registrar is expected to
        // return the very display instance it was given.
        assertEquals(display, a_2(15, FirebaseInAppMessagingDisplayRegistrar()).i { parts[it] })
        a_2(13, iam).accept(z5.TriggeredMessage("id-7", "p7"))
        // The displayed message is the template with the trigger's id and payload placed into the
        // two fields that were null.
        assertEquals(listOf("id-7" to v0.InAppMessage(1, 2, 3, 4, 5, 6, 7, "id-7", "p7")), shown)
    }

    @Test fun subtitlesCuesAndPlayerEvents() {
        val out = ArrayList<o1.SubtitleSample>()
        val writer = o1.SubtitleSampleWriter { out.add(it) }
        // First cue: starts at 0, lasts 1_000_000 µs, with no seek position set yet.
        a_2(17, writer).accept(o1.CuesWithTiming(listOf("hi"), 0, 1_000_000))
        writer.seekTimeUs = 2_000_000
        // With the seek at 2_000_000, this cue spans 500_000 to 1_500_000 and so ends before the
        // seek.
        a_2(17, writer).accept(o1.CuesWithTiming(listOf("a"), 500_000, 1_000_000))
        a_2(17, writer).accept(o1.CuesWithTiming(listOf("b"), 1_000_000, 1_000_000))
        // writer.samples counts all three cues, but only the cues at 0 and 1_000_000 reach `out`.
        // The cue ending at 1_500_000 is held back, while the one ending exactly at 2_000_000
        // passes.
        assertEquals(3 to listOf(0L, 1_000_000L), writer.samples.size to out.map { it.timeUs })
        // A sample's bytes are the CueEncoder encoding of the cue texts together with the
        // duration.
        assertArrayEquals(m6.CueEncoder.encode(listOf("hi"), 1_000_000), out[0].data)
        val ev = ArrayList<Any>()
        val cues = o1.CuesWithTiming(listOf("c"), 0, 1)
        // Selector 18 forwards the cue object to the TextOutput unchanged; it becomes the first
        // entry of `ev`.
        a_2(18, c4.TextOutput { ev += it }).accept(cues)
        val listener = object : m0.PlayerListener {
            override fun w(p: m0.MediaMetadata) { ev += p }
            override fun A(p: m0.c_2) { ev += p }
            override fun e(p: o0.CueGroup) { ev += p }
            override fun C(p: m0.B_2) { ev += p }
            override fun o(p: c4.d0_2) { ev += p }
        }
        val meta = m0.MediaMetadata()
        // Entry i is paired with selector 24 + i, so the six entries use selectors 24 to 29, each
        // reaching one listener method.
        val ctx = listOf(m0.MediaMetadata(), m0.c_2(), o0.CueGroup(), t0.PlayerStateListener(t0.PlayerState(meta)), m0.B_2(), c4.d0_2())
        ctx.forEachIndexed { i, o -> a_2(24 + i, o).invoke(listener) }
        // Every entry is delivered as itself, except the PlayerStateListener at index 3. For that
        // one the listener receives the metadata held in its PlayerState (`meta`).
        assertEquals(listOf(cues) + ctx.take(3) + listOf(meta) + ctx.drop(4), ev)
    }

    @Test fun transportStoreSections() {
        // A mutable clock: the store reads `now` through the lambda, so reassigning it moves time
        // for later calls.
        var now = 1_000_000L
        val store = s3.SQLiteEventStore(File(tmp.root, "ev.db").path, { now }, s3.StoreConfig(600_000))
        val ctx = common.TransportContext("cct", null, transportpriority.TransportPriority.DEFAULT)
        // At now = 1_000_000 with a 600_000 limit, the cutoff is 400_000. The two "a" events at
        // 100_000 and 300_000 fall before it, and "b" at 500_000 does not.
        for ((ts, name) in listOf(100_000L to "a", 300_000L to "a", 500_000L to "b")) {
            store.persist(ctx, transportevents.EncodedEvent(name, byteArrayOf(), ts))
        }
        // Matches the worked cutoff: exactly the two old "a" events are removed.
        assertEquals(2, store.runCritical(a_2(21, store)))
        val m = store.runCritical(a_2(20, store)) as o3.ClientMetrics
        // Metrics attribute both drops to log source "a" as MESSAGE_TOO_OLD, and the window's
        // start and end both equal the current clock.
        assertEquals(listOf("a" to listOf(2L to o3.DropReason.MESSAGE_TOO_OLD)) to (now to now), m.logSourceMetrics to m.window)
        now = 2_000_000L
        // Moving the clock and running the uploader is expected to clear the drop metrics and
        // restart the window at the new time.
        store.runCritical(a_2(22, r3.Uploader(store)))
        val reset = store.runCritical(a_2(20, store)) as o3.ClientMetrics
        assertEquals(emptyList<Any>() to (now to now), reset.logSourceMetrics to reset.window)
        val scheduler = r3.UploadSchedulerStub()
        store.runCritical(a_2(23, r3.WorkInitializer(store, scheduler)))
        // The initializer is expected to schedule the one remaining context exactly once.
        assertEquals(listOf(Triple(ctx, 1, false)), scheduler.scheduled)
    }

    /**
     * The only type the encoder settings know how to map; the cases use it to contrast encodable
     * objects with a plain Any.
     */
    class Req(val n: Int)

    @Test fun cctSendMapsReplies() {
        var body = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        /**
         * The URL path after "/" selects the status code to reply with. The handler stores the
         * gunzipped request body followed by the API key header so the test can check both.
         */
        server.createContext("/") { ex ->
            body = GZIPInputStream(ex.requestBody).reader().readText() + ex.requestHeaders.getFirst("X-Goog-Api-Key")
            val code = ex.requestURI.path.substring(1).toInt()
            ex.responseHeaders.add("Location", "http://127.0.0.1/next")
            ex.responseHeaders.add("Content-Encoding", "gzip")
            ex.sendResponseHeaders(code, 0)
            // Every reply carries a Location header, gzip encoding and a wait time written as the
            // string "42", whatever the status.
            GZIPOutputStream(ex.responseBody).use { it.write("""{"nextRequestWaitMillis":"42"}""".toByteArray()) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/"
        /**
         * The Req mapper emits "n" and a null "x"; the expected body `[{"n":3}]` shows the null
         * entry left out.
         */
        val cfg = g5.JsonEncoderSettings(mapOf(Req::class.java to { o: Any -> mapOf("n" to (o as Req).n, "x" to null) }), emptyMap(), null, true)
        val cct = a_2(0, j3.CctBackend(g5.JsonDataEncoder(cfg), 5000))
        fun send(code: Any, o: Any, key: String? = null) = cct.c(j3.BackendRequest(URL("$base$code"), o, key))
        /**
         * A 200 reply yields code 200, no redirect, and the "42" string read as the number 42.
         */
        assertEquals(B0.SendResult(200, null, 42), send(200, listOf(Req(3)), "k1"))
        assertEquals("""[{"n":3}]k1""", body)
        /**
         * A 302 reply yields the Location URL as the redirect and a wait of 0.
         */
        assertEquals(B0.SendResult(302, URL("http://127.0.0.1/next"), 0), send(302, Req(1)))
        /**
         * 503 is passed through. A plain Any has no mapper, and the result is 400 even though the
         * server would answer 503.
         */
        assertEquals(listOf(503, 400), listOf(send(503, Req(1)).code, send(503, Any()).code))
        server.stop(0)
        /**
         * Once the server is stopped the connection fails, and the send is expected to report 500.
         */
        assertEquals(500, send(200, Req(1)).code)
    }

    @Test fun scopeCallbacksAndPropagationContext() {
        val logged = ArrayList<String>()
        val opts = SentryOptions()
        // Counts logger calls so the replay cases can check how many errors were logged.
        opts.logger = object : ILogger { override fun log(l: SentryLevel, m: String, t: Throwable?) { logged += m } }
        val scope = Scope(opts)
        val snap = AtomicReference<Scope>()
        a_2(2, snap).e(scope)
        scope.transaction = "t1"
        // The snapshot keeps the state from when e ran; a later change to the scope's transaction
        // does not show in it.
        assertEquals(null, snap.get().transaction)
        val first = io.sentry.android.core.SessionStartTracker()
        val seen = AtomicBoolean()
        a_2(4, seen).e(scope)
        a_2(3, first).e(scope)
        // Without a session, neither the first-start time nor the flag changes.
        assertEquals(0L to false, first.firstStartMs.get() to seen.get())
        for (ms in listOf(1000L, 2000L)) { scope.session = Session(Date(ms)); a_2(3, first).e(scope); a_2(4, seen).e(scope) }
        // Sessions start at 1000 and then 2000; the first start stays at 1000, and the flag turns
        // true once a session exists.
        assertEquals(1000L to true, first.firstStartMs.get() to seen.get())
        val gesture = io.sentry.android.core.internal.gestures.GestureListener().apply { activeTransaction = "t0" }
        a_2(5, gesture).e(scope)
        // The gesture's active transaction "t0" differs from the scope's "t1", so the scope keeps
        // "t1".
        assertEquals("t1", scope.transaction)
        gesture.activeTransaction = "t1"
        a_2(5, gesture).e(scope)
        // Once the gesture's active transaction matches "t1", the scope's transaction is cleared.
        assertEquals(null, scope.transaction)
        val id = SentryId(null)
        a_2(6, SessionCaptureStrategy(opts, id)).e(scope)
        // The strategy's replay id is copied into the scope.
        assertEquals(id, scope.replayId)
        val changes = ArrayList<Any?>()
        var main = false
        opts.mainThreadChecker = MainThreadChecker { main }
        // The change callback records each new id and throws whenever there was an earlier id;
        // that throw is what produces the logged errors.
        val st = BufferCaptureStrategy(opts, SentryId(null)) { o, n -> changes += n; if (o != null) error("x") }
        val cb = a_2(7, st)
        cb.e(scope)
        cb.e(scope)
        val id1 = st.replayId
        st.replayId = SentryId(null)
        cb.e(scope)
        // Two calls with one id record one change. Changing the id records a second change, whose
        // non-null old value makes the callback throw, giving one log line.
        assertEquals(listOf("$id1", "${st.replayId}") to 1, changes.toList() to logged.size)
        main = true
        st.replayId = SentryId(null)
        cb.e(scope)
        // With the main-thread check true, the work runs on the strategy's executor, so an empty
        // job is submitted and awaited to drain it first.
        BaseCaptureStrategy.executorOf(st).submit {}.get()
        // After the drain the scope has the newest id, a third change is recorded, and the
        // callback's throw adds a second log line.
        assertEquals(listOf(st.replayId, 3, 2), listOf(scope.replayId, changes.size, logged.size))
        val spans = ArrayList<SpanContext>()
        opts.scopeObservers.add(object : ScopeObserver { override fun setTrace(s: SpanContext, o: Scope) { spans += s } })
        val old = scope.propagationContext
        a_2(0, scope).a(old)
        val q = scope.propagationContext!!
        assertNotSame(old, q)
        // Regenerating replaces the propagation context and notifies observers once, with the new
        // trace and span ids, operation "default" and origin "auto".
        assertEquals(listOf(q.first, q.second, "default", "auto"), spans.single().run { listOf(traceId, spanId, operation, origin) })
    }

    @Test fun lazyValues() {
        val opts = SentryOptions()
        // The lazy value is expected to be the options' own serializer instance.
        assertSame(opts.getSerializer(), a_2(8, io.sentry.cache.CacheStrategy(opts)).f())
        fun queue() = a_2(9, io.sentry.cache.ScopeCache(opts)).f() as io.sentry.cache.tape.ObjectQueue
        // With no cache directory set, the queue is in-memory.
        assertTrue(queue() is io.sentry.cache.tape.InMemoryQueue)
        opts.cacheDirPath = tmp.root.path
        opts.maxBreadcrumbs = 2
        // The breadcrumbs file is seeded with content that is not a queue, before any queue is
        // built over the directory.
        File(tmp.newFolder(".scope-cache"), "breadcrumbs.json").writeText("not a queue")
        for (i in 1..3) queue().add(mapOf("m" to i))
        // Each queue() call builds a new instance, yet with maxBreadcrumbs 2 the newest two of the
        // three adds are read back.
        assertEquals(listOf(mapOf("m" to 2), mapOf("m" to 3)), queue().asList())
    }
}
