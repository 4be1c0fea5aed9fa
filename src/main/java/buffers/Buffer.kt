package buffers

/** A byte queue: writes append at the end, reads remove from the front. */
class Buffer {
    internal var data = ByteArray(0)

    val size: Long
        get() = data.size.toLong()

    fun readAll(): Bytes = readPrefix(data.size)

    fun readPrefix(n: Int): Bytes {
        val head = data.copyOf(n)
        data = data.copyOfRange(n, data.size)
        return Bytes(head)
    }
}
