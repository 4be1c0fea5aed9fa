package u6

import java.nio.ByteBuffer

/** A message codec: one value to bytes and back. */
interface MessageCodec {
    /**
     * encode may return null, and decode must accept a null buffer.
     */
    fun encode(message: Any?): ByteBuffer?

    fun decode(message: ByteBuffer?): Any?
}
