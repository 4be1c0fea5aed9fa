package channels

import app.glue.ResourceHolder
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

/** The sink of one listen on the channel in [holder]: sends envelopes while it is the active one and has not ended. */
class EventSinkImpl(private val holder: ResourceHolder) : EventStreamSink, EventEmitter {
    @Volatile
    private var ended = false

    private fun send(end: Boolean, envelope: (MethodCodec) -> ByteBuffer?) {
        val ch = holder.third as EventStreamChannel
        // Drops sends after the end, and sends from any sink that is no longer the one in the
        // reference, such as a sink from an earlier listen.
        if (ended || (holder.second as AtomicReference<*>).get() !== this) return
        // Set before sending, so endOfStream is the last envelope this sink sends.
        ended = end
        ch.messenger.send(ch.name, envelope(ch.codec))
    }

    override fun success(event: Any?) = send(false) { it.encodeSuccessEnvelope(event) }

    override fun error(code: String, message: String?, details: Any?) =
        send(false) { it.encodeErrorEnvelope(code, message, details) }

    /**
     * A null message tells the listener the stream has ended.
     */
    override fun endOfStream() = send(true) { null }

    override fun sendEvent(event: Any?) = success(event)

    override fun sendError(code: String, message: String?, details: Any?) = error(code, message, details)
}
