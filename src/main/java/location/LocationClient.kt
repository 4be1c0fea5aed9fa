package location

import common.Feature

/** Client connected to the location service; null features means the list is unknown. */
class LocationClient(private val service: LocationService, private val features: Array<Feature>?) {
    /**
     * The service is typed as Any here, but its class is LocationService.
     */
    fun getService(): Any = service

    fun getAvailableFeatures(): Array<Feature>? = features
}
