/*
 * Tries each parser on one stream in list order and returns the first answer that differs from the
 * "none" value. The stream is marked before the parsers run and reset after each one, so every
 * parser starts reading from the same point.
 */
package headerutils

import arraypool.ByteArrayPool
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import headerparsing.HeaderParser
import java.io.InputStream

/** Asks parsers in turn; the first known answer wins. The stream is reset after each. */
object HeaderParsing {
    /**
     * A zero-capacity pool, used when the caller passes no pool.
     */
    private val unpooled = LruArrayPool(0)

    @JvmStatic
    fun getType(parsers: List<HeaderParser>?, stream: InputStream?, pool: ByteArrayPool?): ImageType? =
        ask(parsers, stream, ImageType.UNKNOWN) { p, s -> p.getType(s) }

    @JvmStatic
    fun getOrientation(parsers: List<HeaderParser>?, stream: InputStream?, pool: ByteArrayPool?): Int =
        ask(parsers, stream, -1) { p, s -> p.getOrientation(s, pool ?: unpooled) }

    private fun <T> ask(parsers: List<HeaderParser>?, stream: InputStream?, none: T, f: (HeaderParser, InputStream) -> T): T {
        if (stream == null || parsers == null) return none
        // The mark limit must cover all the bytes a parser reads, or reset may throw.
        stream.mark(5242880)
        for (p in parsers) {
            val r = try {
                f(p, stream)
            } finally {
                stream.reset()
            }
            if (r != none) return r
        }
        return none
    }
}
