package loudness

import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.os.Bundle
import app.glue.ResourceHolder

/** Passes the platform's loudness updates to the holder's parameter listener. */
class CodecUpdateListener(private val holder: ResourceHolder) : LoudnessCodecController.OnLoudnessCodecUpdateListener {
    /**
     * holder.second must be a LoudnessParameterListener, or this throws ClassCastException. The
     * returned bundle is what the codec gets.
     */
    override fun onLoudnessCodecUpdate(mediaCodec: MediaCodec, codecValues: Bundle): Bundle =
        (holder.second as LoudnessParameterListener).onLoudnessParameterUpdate(codecValues)
}
