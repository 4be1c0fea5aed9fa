package G5

import messaging.Endpoint
import messaging.BinaryMessenger
import u6.MessageCodec

/** A pigeon sender (see [Endpoint.send]); built with no arguments, the client-metrics builder. */
class PigeonSender(messenger: BinaryMessenger?, name: String, codec: MessageCodec?, taskQueue: Any?) : Endpoint(messenger, name, codec, taskQueue) {
    /**
     * The fields are untyped, so the reader casts appNamespace to String? and logSourceMetrics to
     * List.
     */
    @JvmField
    var appNamespace: Any? = null
    @JvmField
    var window: Any? = null
    @JvmField
    var logSourceMetrics: Any? = null
    @JvmField
    var storage: Any? = null

    /**
     * This form has no messenger, no codec and no task queue, and its name is empty.
     */
    constructor() : this(null, "", null, null)
}
