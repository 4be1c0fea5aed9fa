package replies

import java.nio.ByteBuffer

/** Receives the binary answer to a message; null means no answer. */
fun interface MessageReply {
    /**
     * The buffer holds the encoded answer, and null stands for none.
     */
    fun reply(reply: ByteBuffer?)
}
