package messaging

import channels.MessageHandler
import java.util.concurrent.Executor
import u6.MessageCodec

/** A pigeon channel on [name] whose values [codec] encodes; [taskQueue], when an Executor, also runs submitted tasks. */
open class Endpoint(
    private val messenger: BinaryMessenger?,
    private val name: String,
    private val codec: MessageCodec?,
    private val taskQueue: Any?,
) {
    /** Installs [handler], which gets each decoded message and a way to answer it; null removes it. */
    fun setHandler(handler: ((Any?, (Any?) -> Unit) -> Unit)?) {
        // A null handler unregisters; a non-null one needs a non-null codec by the time messages
        // arrive.
        messenger?.setMessageHandler(name, handler?.let {
            // The answer is encoded with the same codec that decoded the message.
            MessageHandler { message, out -> it(codec!!.decode(message)) { r -> out.reply(codec.encode(r)) } }
        })
    }

    /** Sends [message] and hands Dart's decoded answer (null when none came) to [reply]. */
    fun send(message: Any?, reply: ((Any?) -> Unit)?) {
        // Requires messenger and codec; with a null reply, the answer is discarded.
        messenger!!.send(name, codec!!.encode(message)) { reply?.invoke(codec.decode(it)) }
    }

    /**
     * taskQueue must be an Executor, or this throws ClassCastException.
     */
    fun submit(task: Runnable) = (taskQueue as Executor).execute(task)
}
