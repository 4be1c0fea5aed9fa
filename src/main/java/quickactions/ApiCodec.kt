/*
 * Writes each value as a one-byte type tag followed by its payload, and reads it back from a
 * ByteBuffer in little-endian order. writeValue and readValue recurse into lists, maps, video
 * events and identified instances. The size helpers share one length prefix among strings, byte
 * arrays, lists and maps. Subclasses override idOf so otherwise unsupported objects can be sent.
 */
package quickactions

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import u6.MessageCodec
import video.VideoEvent

/**
 * Flutter's standard binary message codec (little-endian): null, booleans, ints, longs, doubles,
 * strings, byte arrays, lists and maps; a [VideoEvent] is custom type 129, and any other object
 * whose [idOf] is known goes out as type 128 followed by its identifier as a value.
 */
open class ApiCodec : MessageCodec {
    /**
     * A null message encodes to a null buffer, not to a type-0 byte.
     */
    override fun encode(message: Any?): ByteBuffer? =
        if (message == null) null else ByteBuffer.wrap(ByteArrayOutputStream().also { writeValue(it, message) }.toByteArray())

    /**
     * A null or empty buffer decodes to null.
     */
    override fun decode(message: ByteBuffer?): Any? = message?.takeIf { it.hasRemaining() }?.let { readValue(it) }

    /** The identifier of a proxied instance, or null when [value] cannot be sent. */
    protected open fun idOf(value: Any): Long? = null

    fun writeValue(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> out.write(0)
            is Boolean -> out.write(if (value) 1 else 2)
            is Int -> put(out.apply { write(3) }, 4, value.toLong())
            is Long -> put(out.apply { write(4) }, 8, value)
            is Double -> {
                out.write(6)
                // Zero padding makes the double's eight bytes start at a multiple of 8 in the
                // output, and readValue skips the same padding by rounding its position up.
                while (out.size() % 8 != 0) out.write(0)
                put(out, 8, value.toRawBits())
            }
            is String -> bytes(out, 7, value.toByteArray())
            is ByteArray -> bytes(out, 8, value)
            is List<*> -> {
                size(out, 12, value.size)
                value.forEach { writeValue(out, it) }
            }
            is Map<*, *> -> {
                size(out, 13, value.size)
                value.forEach { (k, v) -> writeValue(out, k); writeValue(out, v) }
            }
            is VideoEvent -> {
                out.write(129)
                // Sent as tag 129 and then a single list of the name followed by the fields, which
                // readValue splits back apart.
                writeValue(out, listOf(value.name) + value.fields)
            }
            else -> writeValue(out, idOf(value)?.also { out.write(128) } ?: throw IllegalArgumentException("Unsupported value: $value"))
        }
    }

    fun readValue(buffer: ByteBuffer): Any? {
        val b = buffer.order(ByteOrder.LITTLE_ENDIAN)
        return when (b.get().toInt() and 255) {
            0 -> null
            1 -> true
            2 -> false
            3 -> b.int
            4 -> b.long
            6 -> {
                // Rounds the position up to a multiple of 8. For example, 9 becomes 16 and 8 stays
                // 8.
                b.position((b.position() + 7) and -8)
                b.double
            }
            7 -> String(bytes(b))
            8 -> bytes(b)
            12 -> MutableList(size(b)) { readValue(b) }
            13 -> HashMap<Any?, Any?>().also { m -> repeat(size(b)) { m[readValue(b)] = readValue(b) } }
            // Yields only the identifier, not the instance it stood for.
            128 -> readValue(b)
            129 -> (readValue(b) as List<*>).let { VideoEvent(it[0] as String, it.drop(1)) }
            else -> throw IllegalArgumentException("Message corrupted")
        }
    }

    /** Writes the low [n] bytes of [v], least significant first. */
    private fun put(out: ByteArrayOutputStream, n: Int, v: Long) {
        // Shifting by 8 * i and writing the low byte gives little-endian order. For example, Int
        // 258 is written as 02 01 00 00.
        for (i in 0 until n) out.write((v shr 8 * i).toInt())
    }

    private fun size(out: ByteArrayOutputStream, type: Int, n: Int) {
        out.write(type)
        when {
            // Examples: 10 is the single byte 10, 300 is 254 then 2C 01, and 70000 is 255 then 70
            // 11 01 00.
            n < 254 -> out.write(n)
            n <= 0xffff -> put(out.apply { write(254) }, 2, n.toLong())
            else -> put(out.apply { write(255) }, 4, n.toLong())
        }
    }

    private fun bytes(out: ByteArrayOutputStream, type: Int, b: ByteArray) {
        size(out, type, b.size)
        out.write(b)
    }

    private fun size(b: ByteBuffer) = when (val n = b.get().toInt() and 255) {
        // Masking reads the two-byte length as unsigned, covering 254 to 65535.
        254 -> b.short.toInt() and 0xffff
        255 -> b.int
        else -> n
    }

    private fun bytes(b: ByteBuffer) = ByteArray(size(b)).also { b.get(it) }

    companion object {
        @JvmField
        val INSTANCE = ApiCodec()
    }
}
