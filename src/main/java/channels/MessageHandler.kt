package channels

import java.nio.ByteBuffer
import replies.MessageReply

/** Handles a binary message that arrived on a channel and answers it through [result]. */
fun interface MessageHandler {
    /**
     * Answer through result.
     */
    fun onMessage(message: ByteBuffer, result: MessageReply)
}
