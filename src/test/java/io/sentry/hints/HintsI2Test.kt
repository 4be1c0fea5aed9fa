/*
 * Checks i_2 in many roles, picked by its constructor number: pooled factories and view models,
 * GIF encoding and task continuations. It also covers settings parsed from JSON, module version
 * selection, sync codec adapters and ByteBuffer media sources. The rest are repeat-collapsing
 * stack trimming, app-set-id and last-location calls, and Base64 list encoding. The `fails` helper
 * turns an expected exception into a value so its type or message can be asserted. Codec cases
 * register a Robolectric shadow decoder whose configure hook records flags and can be made to
 * fail.
 */
package io.sentry.hints

import android.location.Location
import android.media.*
import app.channel.CodecInfo
import appset.*
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.TaskHelpers
import common.Feature
import digest.DigestContainer
import engine.LockedResource
import engine.Resource
import gif.*
import io.sentry.internal.debugmeta.SyncCodecAdapter
import location.*
import media.CodecConfiguration
import modules.Versions
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodec.CodecConfig
import tasks.TaskCompletionSource
import video.ByteBufferDataSource
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class HintsI2Test {
    /**
     * Returns the exception the block throws, or fails the test with an AssertionError if the
     * block completes.
     */
    private fun fails(block: () -> Unit): Throwable {
        try { block() } catch (e: Exception) { return e }
        throw AssertionError("no throw")
    }

    @Test fun poolViewModelsAndName() {
        assertTrue(i_2(6).create() is LockedResource)
        assertEquals("SHA-256", (i_2(9).create() as DigestContainer).messageDigest.algorithm)
        // Selector 0 creates an empty ArrayList.
        assertEquals(ArrayList<Any>(), i_2(0).create())
        assertTrue((i_2(21).a(Any::class.java) as androidx.fragment.app.FragmentManagerViewModel).stateAutomaticallySaved)
        assertTrue(i_2(0).a(Any::class.java) is loader.LoaderViewModel)
        assertEquals("EmptyConsumer", i_2(27).toString())
    }

    @Test fun gifEncoder() {
        // The buffer is positioned after the 6-byte "GIF89a" header, to check that encoding writes
        // from the start and restores the position.
        val buf = ByteBuffer.wrap("GIF89a1234".toByteArray()).position(6) as ByteBuffer
        val res = object : Resource { override fun get() = GifDrawable(GifState(GifFrameLoader(GifDecoder(buf)))) }
        val file = File.createTempFile("gif", null)
        assertEquals(1, i_2(0).getEncodeStrategy(null))
        assertTrue(i_2(0).encode(res, file, null))
        // The whole buffer is written, header included, and the position is back at 6 afterwards.
        assertEquals("GIF89a1234", file.readText())
        assertEquals(6, buf.position())
        // The target path lies under a regular file, so the write fails and encode returns false.
        assertFalse(i_2(0).encode(res, File(file, "g"), null))
    }

    @Test fun thenAndTaskCompletion() {
        assertEquals(true, TaskHelpers.await(i_2(0).then("x")))
        val tcs = TaskCompletionSource<Any?>()
        tcs.setException(IllegalStateException("boom"))
        // Once the source holds an exception, setting a result throws IllegalStateException.
        assertTrue(fails { tcs.setResult(1) } is IllegalStateException)
        // Awaiting the failed task wraps the failure, and the original "boom" is its cause.
        assertEquals("boom", fails { TaskHelpers.await(tcs.task) }.cause!!.message)
        assertFalse(tcs.task.isSuccessful)
    }

    @Test fun settingsFromJson() {
        val t0 = System.currentTimeMillis()
        fun b(j: String) = i_2(0).buildFromJson(object : time.CurrentTimeProvider {}, JSONObject(j))
        val d = b("{\"features\":{}}")
        // Without expires_at, expiry is about one hour (3_600_000 ms) after now, with 10 s of
        // slack allowed.
        assertTrue(d.expiresAtMillis - t0 in 3_600_000..3_610_000)
        val f = d.featureFlagData
        assertEquals(listOf(8, true, false, false, 10.0, 1.2, 60), listOf(d.sessionData.maxCustomExceptionEvents,
            f.collectReports, f.collectAnrs, f.collectBuildIds, d.onDemandUploadRatePerMinute, d.onDemandBackoffBase, d.onDemandBackoffStepDurationSeconds))
        // An explicit expires_at of 17 is used as is, even though cache_duration is also given.
        val s = b("{\"expires_at\":17,\"cache_duration\":10,\"session\":{\"max_custom_exception_events\":3},\"features\":{\"collect_anrs\":true}}")
        assertEquals(listOf(17L, 3, true), listOf(s.expiresAtMillis, s.sessionData.maxCustomExceptionEvents, s.featureFlagData.collectAnrs))
        // cache_duration is in seconds: 3_000_000 s × 1000 = 3_000_000_000 ms, so expiry must pass
        // t0 + 2_999_000_000.
        assertTrue(b("{\"cache_duration\":3000000,\"features\":{}}").expiresAtMillis > t0 + 2_999_000_000L)
        // JSON without the "features" object is expected to throw JSONException.
        assertTrue(fails { b("{}") } is JSONException)
    }

    @Test fun modulePolicy() {
        var remoteCalls = 0
        fun pick(local: Int, remote: Int) = i_2(0).selectModule(null, "m", object : Versions {
            override fun getLocalVersion(context: android.content.Context?, moduleId: String?) = local
            override fun getRemoteVersion(context: android.content.Context?, moduleId: String?, forceCheck: Boolean): Int {
                remoteCalls++; assertTrue(forceCheck); return remote
            }
        }).let { listOf(it.localVersion, it.remoteVersion, it.selection) }
        // A non-zero local version 5 is chosen without asking for the remote version.
        assertEquals(listOf(5, 0, -1), pick(5, 9))
        assertEquals(0, remoteCalls)
        // With no local version, the remote is queried with forceCheck true, and 7 is chosen.
        assertEquals(listOf(0, 7, 1), pick(0, 7))
        // Both versions 0 yield selection 0.
        assertEquals(listOf(0, 0, 0), pick(0, 0))
    }

    @Test fun syncCodecAdapter() {
        var flags = -1
        var fail = false
        // The shadow decoder records the flags passed at configure time and throws when `fail` is
        // set.
        ShadowMediaCodec.addDecoder("c2.test", CodecConfig(64, 64, object : CodecConfig.Codec {
            override fun process(i: ByteBuffer, o: ByteBuffer) {}
            override fun onConfigured(f: MediaFormat?, s: android.view.Surface?, c: MediaCrypto?, fl: Int) {
                flags = fl; if (fail) throw IllegalStateException("bad config")
            }
        }))
        val fmt = MediaFormat.createVideoFormat("video/avc", 16, 16)
        fun cfg(detached: Boolean) = CodecConfiguration(CodecInfo("c2.test", detached), fmt, null, null, null)
        assertEquals("c2.test", (i_2(0).createAdapter(cfg(true)) as SyncCodecAdapter).codec.name)
        // A detached configuration is expected to configure with flags 8, and a non-detached one
        // with 0.
        assertEquals(8, flags)
        i_2(0).createAdapter(cfg(false)).release()
        assertEquals(0, flags)
        fail = true
        // The configure exception reaches the caller with its message unchanged.
        assertEquals("bad config", fails { i_2(0).createAdapter(cfg(true)) }.message)
    }

    @Test fun byteBufferMediaSource() {
        val buf = ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4))
        i_2(0).initializeRetriever(MediaMetadataRetriever(), buf)
        i_2(0).initializeExtractor(MediaExtractor(), buf)
        val src = ByteBufferDataSource(buf)
        val out = ByteArray(10)
        assertEquals(4L, src.size)
        // Reading at offset 2 into a 10-byte array copies only the 2 bytes that remain.
        assertEquals(2, src.readAt(2, out, 0, 10))
        assertEquals(listOf<Byte>(3, 4), out.take(2))
        // Reading at the end returns -1.
        assertEquals(-1, src.readAt(4, out, 0, 10))
        // Neither the reads nor the initialization move the original buffer's position.
        assertEquals(0, buf.position())
    }

    @Test fun stackTraceRepeats() {
        fun f(s: String) = s.map { StackTraceElement("C", it.toString(), null, 1) }.toTypedArray()
        val strategy: stacktrace.TrimmingStrategy = i_2(0)
        // Thirty repeats of the "AB" pair are cut down to ten.
        assertArrayEquals(f("AB".repeat(10)), strategy.trim(f("AB".repeat(30))))
        // Twelve repeats shrink to ten, and the distinct frames before and after, "X" and "Y", are
        // kept.
        assertArrayEquals(f("X" + "AB".repeat(10) + "Y"), i_2(0).getTrimmedStackTrace(f("X" + "AB".repeat(12) + "Y")))
        val ten = f("AB".repeat(10))
        // A trace already at ten repeats comes back as the same array instance.
        assertSame(ten, i_2(0).getTrimmedStackTrace(ten))
    }

    @Test fun appSetId() {
        fun ask(status: Status) = AppSetIdClient(AppSetClient(AppSetService(AppSetServiceStub(status, "id-1", 2)))).getAppSetIdInfo()
        assertEquals(Pair("id-1", 2), TaskHelpers.await(ask(Status.RESULT_SUCCESS)))
        // A non-success status is expected to fail the task with an ApiException carrying the same
        // status code.
        assertEquals(8, (ask(Status(8)).exception as ApiException).statusCode)
    }

    @Test fun lastLocation() {
        val loc = Location("gps").apply { latitude = 1.5 }
        fun ask(features: Array<Feature>?, l: Location? = loc): Pair<Int, Any?> {
            val stub = LocationServiceStub(Status.RESULT_SUCCESS, l)
            val tcs = TaskCompletionSource<Any?>()
            i_2.defaultInstance.execute(LocationClient(LocationService(stub), features), tcs)
            return stub.lastCode to TaskHelpers.await(tcs.task)
        }
        // With location_updates_with_callback at version 1 the stub records call code 90.
        assertEquals(90, ask(arrayOf(Feature("location_updates_with_callback", 1))).first)
        val p = ask(arrayOf(Feature("location_updates_with_callback", 0), Feature("get_last_location_with_request", 2)))
        // With that feature at version 0 and get_last_location_with_request present, the stub
        // records code 82 and returns the location.
        assertEquals(82, p.first)
        assertEquals(1.5, (p.second as Location).latitude, 0.0)
        // With no feature list the location is still returned.
        assertEquals(1.5, (ask(null).second as Location).latitude, 0.0)
        // An unrelated feature gives code 7, and a null location passes through as null.
        assertEquals(7 to null, ask(arrayOf(Feature("other", 3)), null))
    }

    @Test fun listToBase64() {
        // The expected text is Base64 with a trailing newline, taken from the Java serialization
        // of an ArrayList holding "a".
        assertEquals("rO0ABXNyABNqYXZhLnV0aWwuQXJyYXlMaXN0eIHSHZnHYZ0DAAFJAARzaXpleHAAAAABdwQAAAAB\ndAABYXg=\n",
            i_2(0).encodeListToBase64(arrayListOf("a")))
        // A non-serializable element makes serialization throw NotSerializableException.
        assertTrue(fails { i_2(0).encodeListToBase64(listOf(Any())) } is java.io.NotSerializableException)
    }
}
