// Stand-in for Play services' measurement upload: keeps what it is handed instead of sending it.
package transport

import provider.Payload

/** Each payload handed to [dispatch], with its event code, in order. */
class MeasurementUploadStub : TransportHandler {
    @JvmField val sent = ArrayList<Pair<Payload, Int>>()

    override fun dispatch(payload: Payload, code: Int) {
        sent.add(payload to code)
    }
}
