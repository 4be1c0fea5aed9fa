package messaging

import channels.MessageHandler
import java.nio.ByteBuffer
import replies.MessageReply

/** Sends binary messages on named channels and routes incoming ones to the handler set for each. */
interface BinaryMessenger {
    /**
     * reply may be omitted when no answer is needed.
     */
    fun send(channel: String, message: ByteBuffer?, reply: MessageReply? = null)

    /**
     * A null handler removes the channel's handler.
     */
    fun setMessageHandler(channel: String, handler: MessageHandler?)
}
