package transportbackendimpl

import android.os.Build
import java.util.TimeZone
import m3.TransportBackend
import transportevents.EncodedEvent

/** The standard backend: adds the device's metadata to each event before it is stored. */
class TransportBackendImpl : TransportBackend {
    /**
     * The added keys replace the event's own on a clash. tz-offset is in seconds at the event's
     * time, so UTC+2 gives "7200".
     */
    fun decorate(event: EncodedEvent?): EncodedEvent = event!!.copy(
        metadata = event.metadata + mapOf(
            "sdk-version" to Build.VERSION.SDK_INT.toString(),
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "tz-offset" to (TimeZone.getDefault().getOffset(event.eventMillis) / 1000).toString(),
        )
    )
}
