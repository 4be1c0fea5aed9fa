/*
 * Checks that createAdapter starts the threads handed over by its two suppliers, and that release
 * stops them again. The failure cases cover a callback thread that was already started and an
 * enqueue supplier that throws. Both expect whatever already exists to be stopped and the error to
 * reach the caller.
 */
package io.sentry

import android.media.MediaFormat
import android.os.HandlerThread
import config.CodecConfiguration
import mediacodec.CodecInfo
import mediacodec.ThreadSupplier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class g1_2CodecAdapterTest {
    /**
     * Configures a stereo 44_100 Hz AAC decoder with no surface, crypto or extra options.
     */
    private val cfg = CodecConfiguration(CodecInfo("c2.android.aac.decoder", false),
        MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), null, null, null)

    @Test
    fun createAdapterRunsOnSuppliedThreadsAndReleases() {
        val cb = HandlerThread("cb")
        val enq = HandlerThread("enq")
        val adapter = g1_2(ThreadSupplier { cb }, 0, ThreadSupplier { enq }).createAdapter(cfg)
        // The HandlerThreads are handed over unstarted, so being alive shows createAdapter started
        // them.
        assertTrue(cb.isAlive && enq.isAlive)
        adapter.release()
        // Joins use a 5000 ms timeout so a thread that never quits fails the assertion instead of
        // hanging the test.
        cb.join(5000)
        enq.join(5000)
        assertFalse(cb.isAlive || enq.isAlive)
    }

    @Test
    fun failuresReleaseWhatExists() {
        // The adapter exists when initialize fails: releasing it stops its callback thread.
        val started = HandlerThread("started").apply { start() }
        val enq = HandlerThread("enq")
        assertThrows(IllegalThreadStateException::class.java) {
            g1_2(ThreadSupplier { started }, 0, ThreadSupplier { enq }).createAdapter(cfg)
        }
        // Releasing the adapter is expected to quit the pre-started thread; the enqueue thread was
        // never started.
        started.join(5000)
        assertFalse(started.isAlive || enq.isAlive)
        // No adapter yet: the raw codec is released and the error comes through.
        assertThrows(IllegalStateException::class.java) {
            g1_2(ThreadSupplier { started }, 0, ThreadSupplier { throw IllegalStateException("no thread") }).createAdapter(cfg)
        }
    }
}
