// Stand-in for the Flutter engine and the Dart side of its messenger: two cross-wired messengers.
package stubs

import channels.MessageHandler
import java.nio.ByteBuffer
import messaging.BinaryMessenger
import replies.MessageReply

/** A messenger wired to [peer]: a send here reaches the handler [peer] set for the channel, and its reply comes back. */
class LoopbackMessenger(peer: LoopbackMessenger? = null) : BinaryMessenger {
    var peer: LoopbackMessenger? = peer?.also { it.peer = this }
    private val handlers = HashMap<String, MessageHandler>()

    override fun send(channel: String, message: ByteBuffer?, reply: MessageReply?) {
        val handler = peer?.handlers?.get(channel)
        // Runs the peer's handler synchronously; the engine delivers asynchronously.
        if (handler == null) reply?.reply(null) else handler.onMessage(message ?: ByteBuffer.allocate(0)) { reply?.reply(it) }
    }

    override fun setMessageHandler(channel: String, handler: MessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
