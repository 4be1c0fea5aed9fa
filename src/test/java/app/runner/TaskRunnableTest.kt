/*
 * Each test calls TaskRunnable with four arguments and a kind number, then checks what that kind
 * did. The kinds cover app initialization, Firestore named queries and aggregates, broadcasts,
 * session files, work scheduling, window draw hooks, screenshot failures, transport event storage
 * and the release of audio tracks. Tasks that report through a TaskSource are checked with
 * outcome. Work posted to the main thread is only checked after idle has run the main looper. log
 * collects results in call order across a test.
 */
package app.runner

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import audiotrack.AudioThreadPool
import audiotrack.ReleaseCallback
import com.google.firebase.firestore.core.FirestoreClient
import crashlytics.FileStore
import crashlytics.SessionStore
import firestore.FirestoreContext
import firestore.FirestoreHelper
import firestore.NamedQueryArgs
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.g1_2
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicMarkableReference
import common.TransportContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import transportpriority.TransportPriority
import workrunner.TaskListener

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val log = ArrayList<Any?>()

    /**
     * Builds and runs the task on the calling thread.
     */
    private fun run(o: Any?, p: Any?, k: Any?, e: Any?, t: Int) = TaskRunnable(o, p, k, e, t).run()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The task's result if it has one, otherwise its exception.
     */
    private fun outcome(s: Z3.TaskSource) = s.task.run { result ?: exception }
    private val reply = object : ResultCallback {
        override fun success(result: Any?) { log.add(result) }
        override fun error(error: Throwable) { log.add(error) }
    }

    @Test fun kind0InitializesApp() {
        val ok = Z3.TaskSource()
        run(CorePlugin(app), CoreOptionsMessage("AIzaX", "1:1:android:a", authDomain = "x.app"), "A1", ok, 0)
        val res = outcome(ok) as CoreInitResponse
        assertEquals(listOf("A1", "AIzaX", "x.app"), listOf(res.name, res.options.apiKey, res.options.authDomain))
        val again = Z3.TaskSource()
        // A second initialization under the same name fails with IllegalStateException.
        run(CorePlugin(app), CoreOptionsMessage("AIzaX", "1:1:android:a"), "A1", again, 0)
        assertTrue(outcome(again) is IllegalStateException)
        // The auth domain from the first, successful call is still stored for "A1".
        assertEquals("x.app", CorePlugin.customAuthDomains["A1"])
        val bad = Z3.TaskSource()
        run(CorePlugin(app), CoreOptionsMessage("", "id"), "A2", bad, 0)
        assertEquals("ApiKey must be set.", (outcome(bad) as IllegalArgumentException).message)
    }

    @Test fun kind1NamedQuery() {
        val ctx = FirestoreContext("fs")
        val docs = listOf(mapOf("a" to 1), mapOf("a" to 2))
        FirestoreHelper.getFirestore(ctx).namedQueries["latest"] = com.google.firebase.firestore.Query(docs)
        // Each run completes before it returns, so log holds the replies in call order.
        TaskRunnable(ctx, "latest", reply, NamedQueryArgs("cache", null), 1).run()
        TaskRunnable(ctx, "nope", reply, NamedQueryArgs(null, null), 1).run()
        TaskRunnable(ctx, "latest", reply, NamedQueryArgs("bogus", null), 1).run()
        assertEquals(mapOf("documents" to docs, "metadata" to mapOf("isFromCache" to true)), log[0])
        // An unknown query name comes back as a NullPointerException.
        assertTrue((log[1] as NullPointerException).message!!.startsWith("Named query has not been found"))
        // An unknown source string is rejected with IllegalArgumentException.
        assertTrue(log[2] is IllegalArgumentException)
    }

    @Test fun kind2BroadcastsThenReports() {
        val holder = g1_2(app)
        // The completion listener gets true for an Intent and false for anything else. Both
        // answers arrive only after idle runs the main thread.
        run(holder, arrayListOf<Any?>(Intent("x.ACTION")), executors.MainThreadExecutor(), CompletionListener { log.add(it) }, 2)
        run(holder, arrayListOf<Any?>("not an intent"), executors.MainThreadExecutor(), CompletionListener { log.add(it) }, 2)
        idle()
        assertEquals(listOf(true, false), log)
        assertEquals("x.ACTION", shadowOf(app).broadcastIntents.single().action)
    }

    @Test fun kind3WritesSessionFiles() {
        val root = File(app.cacheDir, "cl")
        val store = SessionStore(FileStore(root))
        val cfg = sessionconfig.SessionConfigHolder(AtomicMarkableReference("u1", false), store)
        // Writes the user id, the keys and the rollouts as JSON files under sessions/s1.
        run(cfg, mapOf("k" to "v"), "s1", listOf(mapOf("rolloutId" to "r1")), 3)
        val dir = File(root, "sessions/s1")
        assertEquals("{\"userId\":\"u1\"}", File(dir, "user-data").readText())
        assertEquals("{\"k\":\"v\"}", File(dir, "keys").readText())
        assertEquals("{\"rollouts\":[{\"rolloutId\":\"r1\"}]}", File(dir, "rollouts-state").readText())
        // A null user id with empty keys and rollouts leaves the s2 directory without any files.
        run(sessionconfig.SessionConfigHolder(AtomicMarkableReference(null, false), store), mapOf<String, String>(), "s2", listOf<Any>(), 3)
        assertEquals(0, File(root, "sessions/s2").list()?.size ?: 0)
    }

    @Test fun kind6ErrorReachesSinkOnMain() {
        val sink = object : W5.ResultSink(null) {
            override fun error(code: String?, message: String?, details: Any?) { log.add(listOf(code, message, details)) }
        }
        W5.ResultSink(sink).error("E1", "boom", 7)
        // Nothing is recorded until the main looper runs.
        assertTrue(log.isEmpty())
        idle()
        assertEquals(listOf(listOf("E1", "boom", 7)), log)
    }

    @Test fun kind7Aggregates() {
        val client = FirestoreClient(mapOf("users" to listOf(mapOf("n" to 2), mapOf("n" to 3))))
        val ok = Z3.TaskSource()
        run(client, com.google.firebase.firestore.core.Query("users"), listOf("count", "sum:n"), ok, 7)
        // count comes back as a Long and sum:n as a Double, 2 + 3 = 5.0.
        assertEquals(mapOf("count" to 2L, "sum:n" to 5.0), outcome(ok))
        val bad = Z3.TaskSource()
        run(client, com.google.firebase.firestore.core.Query("users"), listOf("max:n"), bad, 7)
        // max is not among the supported aggregates.
        assertTrue(outcome(bad) is IllegalArgumentException)
    }

    @Test fun kind8NotifiesThenSchedules() {
        val l = object : TaskListener {
            override fun onResult(id: String) { log.add(id) }
            override fun schedule(ids: List<String>) { log.add(ids) }
        }
        // Negative values mark work that is not scheduled yet. b, with 5, is already scheduled.
        val db = androidx.work.impl.WorkDatabase().apply { enqueued.putAll(mapOf("a" to -1L, "b" to 5L, "c" to -1L, "d" to -1L)) }
        run(listOf(l, l), workresult.ResultPayload("w-42"), workconfig.WorkConfig(2), db, 8)
        // Every listener gets onResult first. Then WorkConfig(2) lets through two pending ids, a
        // and c, and each listener gets that list.
        assertEquals(listOf("w-42", "w-42", listOf("a", "c"), listOf("a", "c")), log)
        // a and c are now stamped with the current time, so only d is still pending.
        assertEquals(listOf("d"), db.enqueued.filterValues { it < 0 }.keys.toList())
    }

    @Test fun kind9WindowCallbackAndFirstDraw() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        val cb = object : Window.Callback by window.callback {}
        // The BuildInfoProvider is the fourth argument. The Runnable logs "drawn" when it runs.
        run(window, cb, Runnable { log.add("drawn") }, io.sentry.android.core.BuildInfoProvider(), 9)
        window.peekDecorView().viewTreeObserver.run { dispatchOnDraw(); dispatchOnDraw() }
        idle()
        window.peekDecorView().viewTreeObserver.dispatchOnDraw()
        idle()
        // Three draws over two looper passes still log "drawn" once.
        assertEquals(listOf("drawn"), log)
        // The window ends with cb installed as its callback.
        assertTrue(window.callback === cb)
    }

    @Test fun kind10DrawFailureLoggedLatchReleased() {
        val view = object : View(app) { override fun draw(c: Canvas) { throw IllegalStateException("x") } }
        val latch = CountDownLatch(1)
        run(view, Canvas(), object : ILogger { override fun log(level: SentryLevel, message: String, throwable: Throwable?) { log.addAll(listOf(level, message, throwable!!.message)) } }, latch, 10)
        // The draw failure is logged at ERROR, with the thrown exception attached.
        assertEquals(listOf(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", "x"), log)
        // The latch is counted down even though drawing failed.
        assertEquals(0L, latch.count)
    }

    @Test fun kind11StoresAndSchedules() {
        // The clock always returns 1000.
        val store = s3.SQLiteEventStore(":memory:", { 1000L }, s3.StoreConfig(0))
        val registry = q3.BackendRegistry(mapOf("cct" to transportbackendimpl.TransportBackendImpl()))
        val scheduler = r3.UploadSchedulerStub()
        val runtime = q3.TransportRuntime(registry, store, scheduler)
        val done = transportcallback.TransportCallback { log.add(it?.message) }
        val event = transportevents.EncodedEvent("t", byteArrayOf(1), 5)
        // Three contexts with separate but equal-content byte arrays. Two use the registered "cct"
        // backend and one does not.
        val contexts = listOf("cct", "cct", "nope").map { TransportContext(it, byteArrayOf(9), TransportPriority.HIGHEST) }
        for (k in contexts) run(runtime, k, done, event, 11)
        // Stored events end with a null error. The unknown backend is reported by name.
        assertEquals(listOf(null, null, "Transport backend 'nope' is not registered"), log)
        // Only the two stored contexts are scheduled, each with attempt 1 and false.
        assertEquals(contexts.take(2).map { Triple(it, 1, false) }, scheduler.scheduled)
        val db = store.database()
        // Both cct contexts map to a single context row.
        assertEquals(1L, android.database.DatabaseUtils.queryNumEntries(db, "transport_contexts"))
        db.rawQuery("SELECT COUNT(*), MIN(metadata) FROM events", null).use {
            it.moveToFirst()
            assertEquals(2, it.getInt(0))
            // Two events are stored, and their metadata includes an sdk-version entry.
            assertTrue(it.getString(1).contains("sdk-version"))
        }
    }

    @Test fun otherKindReleasesTrackAndPool() {
        val track = AudioTrack.Builder().setBufferSizeInBytes(1024).build()
        val pool = Executors.newSingleThreadExecutor()
        AudioThreadPool.executor = pool
        // The pool is counted as having one active user, so this release can bring the count to
        // zero.
        AudioThreadPool.activeCount = 1
        val rc = object : ReleaseCallback {}
        run(track, audio.AudioListener { log.add(it) }, Handler(Looper.getMainLooper()), rc, 12)
        idle()
        assertEquals(listOf(rc), log)
        // The count drops to 0, and the executor is cleared and shut down.
        assertEquals(listOf(0, null, true), listOf(AudioThreadPool.activeCount, AudioThreadPool.executor, pool.isShutdown))
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
    }
}
