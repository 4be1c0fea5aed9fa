package imagedecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

/** Decodes a bitmap from a stream. */
object BitmapDecoding {
    /** A full decode first caps the reader's mark limit; a bounds-only decode does not. */
    @JvmStatic
    fun decode(stream: InputStream, options: BitmapFactory.Options, reader: ImageStreamReader): Bitmap? {
        // Only a full decode calls resetStream first. A bounds-only pass reads on from where the
        // stream is.
        if (!options.inJustDecodeBounds) reader.resetStream()
        return BitmapFactory.decodeStream(stream, null, options)
    }
}
