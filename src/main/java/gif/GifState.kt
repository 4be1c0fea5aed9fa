package gif

/** Shared state of a GIF drawable. */
class GifState(@JvmField val frameLoader: GifFrameLoader)
