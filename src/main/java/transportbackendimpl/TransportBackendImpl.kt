package transportbackendimpl

import android.os.Build
import java.util.TimeZone
import m3.h_2
import transportevents.EncodedEvent

/** The standard backend: adds the device's metadata to each event before it is stored. */
class TransportBackendImpl : h_2 {
    fun decorate(event: EncodedEvent?): EncodedEvent = event!!.copy(
        metadata = event.metadata + mapOf(
            "sdk-version" to Build.VERSION.SDK_INT.toString(),
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "tz-offset" to (TimeZone.getDefault().getOffset(event.eventMillis) / 1000).toString(),
        )
    )
}
