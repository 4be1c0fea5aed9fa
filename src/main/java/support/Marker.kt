package support

/** Marker with no members. */
interface Marker
