package loudness

import android.media.LoudnessCodecController

/** Creates the platform's loudness controller for an audio session. */
object LoudnessControllers {
    /**
     * Runnable::run delivers updates directly on the thread the platform calls back on.
     */
    @JvmStatic
    fun create(sessionId: Int, listener: CodecUpdateListener): LoudnessCodecController =
        LoudnessCodecController.create(sessionId, Runnable::run, listener)
}
