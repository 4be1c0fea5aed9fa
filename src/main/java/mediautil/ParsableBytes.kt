package mediautil

/** A byte array read from [position] up to [limit], big-endian. */
class ParsableBytes(@JvmField val data: ByteArray, @JvmField val limit: Int = data.size) {
    @JvmField
    var position = 0

    fun bytesLeft() = limit - position

    /**
     * Callers keep position below limit by checking bytesLeft() first.
     */
    fun readUnsignedByte() = data[position++].toInt() and 0xFF

    fun readInt(): Int {
        var v = 0
        // Example: bytes 00 00 01 02 give 258, and FF FF FF FF gives -1.
        repeat(4) { v = (v shl 8) or readUnsignedByte() }
        return v
    }
}
