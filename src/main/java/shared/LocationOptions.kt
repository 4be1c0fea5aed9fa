package shared

/** Options of a location request. */
class LocationOptions(@JvmField val useMslAltitude: Boolean)
