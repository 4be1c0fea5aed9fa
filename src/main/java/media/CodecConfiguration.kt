package media

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import app.channel.CodecInfo
import control.CodecController

/** What a codec adapter is built from; `hook` is the controller under g1_2's name. */
class CodecConfiguration(
    @JvmField val codecInfo: CodecInfo,
    @JvmField val mediaFormat: MediaFormat?,
    @JvmField val surface: Surface?,
    @JvmField val crypto: MediaCrypto?,
    @JvmField val controller: CodecController?
) {
    /**
     * This returns the same object as controller, so both names always agree.
     */
    val hook: CodecController? get() = controller
}
