package G5

import messaging.Endpoint
import messaging.BinaryMessenger
import u6.MessageCodec

/** A pigeon sender (see [Endpoint.u]); built with no arguments, the client-metrics builder: a namespace, b window, c per-source metrics, d storage. */
class PigeonSender(messenger: BinaryMessenger?, name: String, codec: MessageCodec?, taskQueue: Any?) : Endpoint(messenger, name, codec, taskQueue) {
    @JvmField
    var a: Any? = null
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null

    constructor() : this(null, "", null, null)
}
