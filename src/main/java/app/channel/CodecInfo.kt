package app.channel

/** A codec's name and whether it can be configured with a detached surface. */
class CodecInfo(@JvmField val name: String, @JvmField val detachedSurfaceSupported: Boolean)
