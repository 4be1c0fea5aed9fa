package common

/** A named, versioned feature that a Play-services service advertises. */
class Feature(@JvmField val name: String?, @JvmField val version: Long)
