package mediacodec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import app.channel.CodecAdapter
import codecs.CodecHook

/**
 * Runs a codec in asynchronous mode: its callbacks arrive on the callback thread, input goes
 * through the enqueuer's thread. The adapter owns the codec, and releasing it stops both threads
 * and takes the codec out of the hook's tracking.
 */
class AsyncCodecAdapter(
    private val codec: MediaCodec,
    private val callbackThread: HandlerThread?,
    private val enqueuer: BufferEnqueuer,
    private val hook: CodecHook?
) : MediaCodec.Callback(), CodecAdapter {

    override fun release() {
        try {
            // Input queuing stops first, so nothing is enqueued to a codec that is being released.
            enqueuer.shutdown()
            // quitSafely lets callbacks that are already queued run before the thread ends.
            callbackThread?.quitSafely()
            hook?.removeMediaCodec(codec)
        } finally {
            // In finally, so the codec is released even if an earlier step throws.
            codec.release()
        }
    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {}

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {}

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {}

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}

    companion object {
        /** Starts the callback thread, configures the codec in asynchronous mode, then starts the enqueuer and the codec. */
        @JvmStatic
        fun initialize(a: AsyncCodecAdapter, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            // A callback thread is required; a null one throws NullPointerException here.
            val thread = a.callbackThread!!
            // The thread is started first because the callback handler needs its looper.
            thread.start()
            // The callback must be set before configure for asynchronous mode.
            a.codec.setCallback(a, Handler(thread.looper))
            a.codec.configure(format, surface, crypto, flags)
            // The enqueuer is running before the codec starts asking for input.
            a.enqueuer.start()
            a.codec.start()
        }
    }
}
