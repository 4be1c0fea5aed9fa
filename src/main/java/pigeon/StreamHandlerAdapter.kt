package pigeon

import channels.EventStreamHandler
import channels.EventStreamSink
import io.sentry.g1_2
import mediacodec.SinkHolder
import shared.ValueWrapper

/** Joins a player's video-event queue (the g1_2(6) in [api]) to Dart's stream: queued and later events go to the sink. */
class StreamHandlerAdapter(private val api: ValueWrapper) : EventStreamHandler {
    override fun onListen(arguments: Any?, events: EventStreamSink) {
        val queue = api.value as g1_2
        // The sink is set before P() runs.
        queue.b = SinkHolder(events)
        queue.P()
    }

    /**
     * Clearing b detaches the sink; api.value must be a g1_2 in both methods.
     */
    override fun onCancel(arguments: Any?) {
        (api.value as g1_2).b = null
    }
}
