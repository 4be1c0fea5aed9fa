package channels

import replies.Reply

/** A method channel on [name]: calls are decoded with [codec] and served by a [CallHandler]; a throw becomes an "error" reply. */
class Channel(private val messenger: Messenger?, private val name: String, private val codec: MethodCodec, taskQueue: Any?) {
    /** Installs [handler]; null removes it. */
    fun setHandler(handler: CallHandler?) {
        // With a null messenger this does nothing.
        messenger?.setMessageHandler(name, handler?.let {
            // Each incoming message gets its own Reply, bound to that message's answer.
            MessageHandler { message, out ->
                val reply = object : Reply {
                    override fun success(result: Any?) = out.reply(codec.encodeSuccessEnvelope(result))

                    override fun error(code: String, message: String?, details: Any?) =
                        out.reply(codec.encodeErrorEnvelope(code, message, details))
                }
                try {
                    // Decoding happens inside the try, so a malformed call also becomes an "error"
                    // reply.
                    it.onCall(codec.decodeMethodCall(message), reply)
                } catch (e: Exception) {
                    reply.error("error", e.message, null)
                }
            }
        })
    }
}
