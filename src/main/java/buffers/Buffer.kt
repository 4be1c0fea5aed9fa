package buffers

/** A byte queue: writes append at the end; a snapshot copies bytes from the front and leaves them. */
class Buffer {
    internal var data = ByteArray(0)

    val size: Long
        get() = data.size.toLong()

    /**
     * An n larger than size pads the copy with zero bytes; a negative n throws.
     */
    fun snapshot(n: Int = data.size): Bytes = Bytes(data.copyOf(n))
}
