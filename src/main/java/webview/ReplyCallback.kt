package webview

import collectors.MessageCollector

/** Records Dart's pigeon reply in a MessageCollector: [r] succeeds, [code, message, details] fails, null means no connection. */
open class ReplyCallback(kind: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        val collector = target as MessageCollector
        when {
            // A non-list reply means Dart could not be reached on the channel.
            reply !is List<*> -> collector.error("channel-error", "Unable to establish connection on channel.", "")
            // An error list holds code, message and details. A one-item list is the result, and an
            // empty list gives null.
            reply.size > 1 -> collector.error(reply[0] as String, reply[1] as String?, reply[2])
            else -> collector.success(reply.getOrNull(0))
        }
    }
}
