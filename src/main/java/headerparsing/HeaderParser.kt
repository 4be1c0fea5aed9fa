/*
 * Tells an image's format from its first bytes and finds the EXIF orientation of a JPEG. getType
 * reads up to 30 bytes and matches signatures at fixed offsets. getOrientation walks the JPEG
 * segments, passes each APP1 payload to the EXIF reader, and gives borrowed pool buffers back
 * afterwards. Both methods advance the stream they read.
 */
package headerparsing

import arraypool.ByteArrayPool
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.util.ByteBufferUtil
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads PNG, JPEG, GIF and WebP signatures, and the EXIF orientation of JPEGs. */
open class HeaderParser : ImageHeaderParser {
    @Throws(IOException::class)
    open fun hasAlpha(stream: InputStream, pool: ByteArrayPool?) = getType(stream).hasAlpha()

    override fun getType(buffer: ByteBuffer) = getType(ByteBufferUtil.toStream(buffer))

    override fun getOrientation(buffer: ByteBuffer, pool: ByteArrayPool) = getOrientation(ByteBufferUtil.toStream(buffer), pool)

    override fun getType(stream: InputStream): ImageType {
        val h = ByteArray(30)
        val n = fill(stream, h, 30)
        // A signature matches only if all its bytes fall within the n bytes actually read, so a
        // short stream fails the match instead of reading stale bytes.
        fun at(i: Int, s: String) = i + s.length <= n && s.indices.all { h[i + it] == s[it].code.toByte() }
        return when {
            // Byte 25 is the IHDR colour type; the values 3, 4 and 6 give PNG_A.
            at(0, "\u0089PNG\r\n\u001a\n") -> if (at(12, "IHDR") && n > 25 && h[25].toInt() in intArrayOf(3, 4, 6)) ImageType.PNG_A else ImageType.PNG
            at(0, "\u00ff\u00d8\u00ff") -> ImageType.JPEG
            at(0, "GIF8") -> ImageType.GIF
            !at(0, "RIFF") || !at(8, "WEBP") -> ImageType.UNKNOWN
            at(12, "VP8X") && n > 20 && h[20].toInt() and 0x10 != 0 -> ImageType.WEBP_A
            at(12, "VP8L") && n > 24 && h[24].toInt() and 0x10 != 0 -> ImageType.WEBP_A
            else -> ImageType.WEBP
        }
    }

    /** Walks the JPEG segments up to the scan; the first EXIF APP1 with an orientation tag gives it, else -1. */
    override fun getOrientation(stream: InputStream, pool: ByteArrayPool): Int {
        if (stream.read() != 0xFF || stream.read() != 0xD8) return -1
        while (stream.read() == 0xFF) {
            var marker = stream.read()
            while (marker == 0xFF) marker = stream.read()
            // The big-endian length counts its own two bytes; for example, 0x00 0x10 leaves 14
            // payload bytes.
            val len = (stream.read() shl 8 or stream.read()) - 2
            // Stops at start of scan or end of image, at end of stream (marker -1), or at a length
            // below 2.
            if (marker < 0 || marker == 0xDA || marker == 0xD9 || len < 0) return -1
            if (marker != 0xE1) {
                if (stream.skip(len.toLong()) < len) return -1
                continue
            }
            val buf = pool.get(len, ByteArray::class.java)
            try {
                if (fill(stream, buf, len) < len) return -1
                val o = exifOrientation(buf, len)
                if (o != -1) return o
            } finally {
                pool.put(buf)
            }
        }
        return -1
    }

    private fun exifOrientation(b: ByteArray, n: Int): Int {
        // Needs at least the six-byte Exif header plus an eight-byte TIFF header.
        if (n < 14 || String(b, 0, 6, Charsets.ISO_8859_1) != "Exif\u0000\u0000") return -1
        val t = ByteBuffer.wrap(b, 6, n - 6).slice()
        t.order(if (b[6] == 'I'.code.toByte()) ByteOrder.LITTLE_ENDIAN else ByteOrder.BIG_ENDIAN)
        val ifd = t.getInt(4)
        if (t.getShort(2).toInt() != 42 || ifd < 8 || ifd + 2 > t.limit()) return -1
        for (i in 0 until (t.getShort(ifd).toInt() and 0xFFFF)) {
            val e = ifd + 2 + 12 * i
            if (e + 12 > t.limit()) break
            // The entry's value at offset 8 is returned only if it lies in 1..8, otherwise -1.
            if (t.getShort(e).toInt() == 0x0112) return (t.getShort(e + 8).toInt()).takeIf { it in 1..8 } ?: -1
        }
        return -1
    }

    private fun fill(s: InputStream, b: ByteArray, len: Int): Int {
        var k = 0
        while (k < len) {
            val r = s.read(b, k, len - k)
            if (r < 0) break
            k += r
        }
        return k
    }
}
