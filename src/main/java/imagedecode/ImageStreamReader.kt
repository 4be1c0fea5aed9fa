/*
 * Lets one image be read from a stream that can be rewound. BitmapDecoding calls resetStream
 * before a full decode and skips it for a bounds-only decode.
 */
package imagedecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException

/** Reads an image from a rewindable stream. */
interface ImageStreamReader {
    fun decodeBitmap(options: BitmapFactory.Options): Bitmap?

    @Throws(IOException::class)
    fun hasAlpha(): Boolean

    /**
     * Called before a full decode, never before a bounds-only one.
     */
    fun resetStream()

    @Throws(IOException::class)
    fun getImageOrientation(): Int

    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType?
}
