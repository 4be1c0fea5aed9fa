/*
 * Encodes and decodes method calls and reply envelopes with ApiCodec's value format. A call is
 * read as two consecutive values, the method name and then the arguments. A reply is one tag byte
 * followed by its values.
 */
package pigeon

import channels.MethodCodec
import channels.MethodInvocation
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import quickactions.ApiCodec

/** Flutter's standard binary method codec: a call is method then arguments, envelopes 0+result or 1+code, message, details. */
class EventCodec : MethodCodec {
    private val values = ApiCodec.INSTANCE

    override fun decodeMethodCall(call: ByteBuffer): MethodInvocation {
        val method = values.readValue(call)
        val arguments = values.readValue(call)
        // A non-string method name, or bytes left after the arguments, means the buffer is not
        // exactly one call.
        if (method is String && !call.hasRemaining()) return MethodInvocation(method, arguments)
        throw IllegalArgumentException("Method call corrupted")
    }

    override fun encodeSuccessEnvelope(result: Any?) = envelope(0, result)

    override fun encodeErrorEnvelope(code: String, message: String?, details: Any?) = envelope(1, code, message, details)

    private fun envelope(tag: Int, vararg items: Any?): ByteBuffer {
        val out = ByteArrayOutputStream()
        // write(Int) keeps only the low byte, so tag 0 or 1 becomes a single byte ahead of the
        // values.
        out.write(tag)
        // An error envelope writes code, message and details in that order, and a null is written
        // as type 0.
        items.forEach { values.writeValue(out, it) }
        return ByteBuffer.wrap(out.toByteArray())
    }

    companion object {
        @JvmField
        val INSTANCE = EventCodec()
    }
}
