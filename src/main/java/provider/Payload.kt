package provider

/** A pending upload unit. */
class Payload(@JvmField val data: ByteArray)
