package markers

/** Marker interface without members. */
interface Tagged
