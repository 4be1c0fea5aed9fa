package channels

import replies.Reply

/** Serves the method calls that arrive on a [Channel]. */
fun interface CallHandler {
    /**
     * Answer through reply. A throw is turned into an error reply by Channel.
     */
    fun onCall(call: MethodInvocation, reply: Reply)
}
