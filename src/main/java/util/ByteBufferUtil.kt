package util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/** ByteBuffer helpers. */
object ByteBufferUtil {
    /** Writes the buffer from 0 to its limit to the file, replacing it; the buffer is rewound. */
    @JvmStatic
    @Throws(IOException::class)
    fun toFile(buffer: ByteBuffer, file: File) {
        // Rewinding makes the write start at 0 whatever the current position is.
        buffer.rewind()
        // Loops because one channel write may not take every remaining byte.
        FileOutputStream(file).channel.use { while (buffer.hasRemaining()) it.write(buffer) }
    }
}
