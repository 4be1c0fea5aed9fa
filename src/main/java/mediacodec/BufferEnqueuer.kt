package mediacodec

import android.media.MediaCodec
import android.os.HandlerThread

/** Queues a codec's input buffers on its own thread, which it starts and stops. */
class BufferEnqueuer(codec: MediaCodec, private val thread: HandlerThread?) {
    /**
     * start needs a non-null thread; shutdown accepts a null one.
     */
    fun start() = thread!!.start()

    fun shutdown() {
        thread?.quitSafely()
    }
}
