/*
 * Wraps a byte array and gives its size, lowercase hex text and a way to append its first n bytes
 * to a Buffer.
 */
package buffers

/** An immutable byte string. */
class Bytes(private val data: ByteArray) {
    fun size(): Int = data.size

    fun writeTo(buf: Buffer, n: Int) {
        // copyOf pads with zeros when n exceeds the size; for example, n 4 on 2 bytes appends 2
        // zeros.
        buf.data += data.copyOf(n)
    }

    fun hex(): String = data.joinToString("") { "%02x".format(it) }
}
