package video

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** Media data read from a ByteBuffer by absolute position; the buffer's position never moves. */
class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, dst: ByteArray, offset: Int, size: Int): Int {
        // -1 signals the end of the data.
        if (position >= buffer.limit()) return -1
        // With limit 100, position 90 and size 32, 10 bytes are read.
        val n = minOf(size.toLong(), buffer.limit() - position).toInt()
        // The absolute get leaves the buffer's position unchanged.
        buffer.get(position.toInt(), dst, offset, n)
        return n
    }

    override fun getSize() = buffer.limit().toLong()

    override fun close() {}
}
