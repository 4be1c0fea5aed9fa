package channels

import java.nio.ByteBuffer

/** Turns method calls and their reply envelopes into bytes and back. */
interface MethodCodec {
    /**
     * Envelopes must match what the other side decodes.
     */
    fun decodeMethodCall(call: ByteBuffer): MethodInvocation

    fun encodeSuccessEnvelope(result: Any?): ByteBuffer

    fun encodeErrorEnvelope(code: String, message: String?, details: Any?): ByteBuffer
}
