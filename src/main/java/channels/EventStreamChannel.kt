package channels

import app.glue.ResourceHolder
import java.util.concurrent.atomic.AtomicReference
import messaging.BinaryMessenger

/** A Flutter event channel: Dart's "listen" and "cancel" on [name] reach a stream handler, events go back on [messenger]. */
open class EventStreamChannel(
    @JvmField val messenger: BinaryMessenger,
    @JvmField val name: String,
    @JvmField val codec: MethodCodec,
) {
    /** Installs [handler]; null removes it. */
    fun setStreamHandler(handler: EventStreamHandler?) = messenger.setMessageHandler(
        name, handler?.let { ResourceHolder(it, AtomicReference<EventStreamSink?>(null), this) }
    )
}
