/*
 * Wraps one MediaCodec. On release it first removes the codec from the controller, when one is
 * set, and then frees the codec itself.
 */
package io.sentry.internal.debugmeta

import android.media.MediaCodec
import app.channel.CodecAdapter
import control.CodecController

/** Synchronous adapter around a configured, started codec. */
class SyncCodecAdapter(@JvmField val codec: MediaCodec, @JvmField val controller: CodecController?) : CodecAdapter {
    override fun release() {
        controller?.removeMediaCodec(codec)
        codec.release()
    }
}
