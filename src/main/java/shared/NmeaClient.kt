package shared

import android.location.Location
import android.location.OnNmeaMessageListener

/** Keeps the last NMEA GGA sentence and adds its mean-sea-level altitude to locations that ask for it. */
class NmeaClient : OnNmeaMessageListener {
    @Volatile private var lastGga: String? = null

    override fun onNmeaMessage(message: String, timestamp: Long) {
        // Keeps only "$xxGGA" sentences: a two-letter talker id, then the type starting at index
        // 3.
        if (message.length > 6 && message.startsWith("$") && message.startsWith("GGA", 3)) lastGga = message
    }

    fun enrich(location: Location) {
        val extras = location.extras ?: return
        // The checksum after '*' is dropped before the fields are split.
        val fields = (lastGga ?: return).substringBefore('*').split(',')
        // Field 6 is the fix quality, where "0" means no fix. Field 9 is the mean-sea-level
        // altitude.
        if (!extras.getBoolean("geolocator_use_mslAltitude") || fields.size < 10 || fields[6] == "0") return
        val altitude = fields[9].toDoubleOrNull() ?: return
        extras.putDouble("geolocator_mslAltitude", altitude)
        location.extras = extras
    }
}
