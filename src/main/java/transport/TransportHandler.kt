package transport

import provider.Payload

/** Sends a payload with its event code. */
fun interface TransportHandler {
    /**
     * The code tells the receiver which event the payload belongs to.
     */
    fun dispatch(payload: Payload, code: Int)
}
