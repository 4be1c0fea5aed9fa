package G5

import messaging.Endpoint
import u6.f_2
import u6.n_2

/** A pigeon sender (see [Endpoint.u]); built with no arguments, the client-metrics builder: a namespace, b window, c per-source metrics, d storage. */
class y_2(messenger: f_2?, name: String, codec: n_2?, taskQueue: Any?) : Endpoint(messenger, name, codec, taskQueue) {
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
