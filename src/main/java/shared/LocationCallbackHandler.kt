package shared

/** Lock and state for delivering location results to a client. */
class LocationCallbackHandler(@JvmField val client: GeolocatorClient, @JvmField val options: LocationOptions?)
