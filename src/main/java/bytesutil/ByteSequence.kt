package bytesutil

/** An immutable byte sequence. */
class ByteSequence private constructor(private val data: ByteArray) {
    /** A copy of the bytes. */
    val array: ByteArray get() = data.copyOf()

    companion object {
        @JvmStatic
        fun copyFrom(bytes: ByteArray) = ByteSequence(bytes.copyOf())
    }
}
