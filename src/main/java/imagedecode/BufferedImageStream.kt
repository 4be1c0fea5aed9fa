package imagedecode

import java.io.BufferedInputStream
import java.io.InputStream

/** A buffered stream whose mark limit and buffer are visible. */
class BufferedImageStream(input: InputStream) : BufferedInputStream(input, 65536) {
    /**
     * This exposes BufferedInputStream's protected marklimit, which bounds how far reset can
     * rewind.
     */
    var markLimit: Int
        get() = marklimit
        set(value) {
            marklimit = value
        }

    /**
     * This is the live internal array, not a copy.
     */
    val buffer: ByteArray get() = buf
}
