package embedding

/** Told the addresses found for a query, or why the lookup failed. */
interface GeocodeListener {
    /**
     * The list may be null. Failures go to onError instead.
     */
    fun onGeocode(list: List<*>?)

    fun onError(message: String)
}
