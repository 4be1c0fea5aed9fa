package header

import java.io.IOException

/** Reads big-endian values from an image header. */
interface Reader {
    @Throws(IOException::class)
    fun readByte(): Short

    @Throws(IOException::class)
    fun readUnsignedShort(): Int

    @Throws(IOException::class)
    fun readFully(len: Int, b: ByteArray): Int

    @Throws(IOException::class)
    fun skip(n: Long): Long
}
