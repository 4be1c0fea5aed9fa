package shared

import android.location.LocationListener
import android.location.LocationManager
import errors.ErrorCallback

/** A running location request: where updates come from, the registered listener and its callbacks. */
class GeolocatorClient(
    @JvmField val locationProvider: LocationManager,
    @JvmField val callback: LocationListener,
    @JvmField val nmeaClient: NmeaClient,
    @JvmField val positionCallback: PositionCallback?,
    @JvmField val errorCallback: ErrorCallback?
)
