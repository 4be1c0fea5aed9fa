package gif

/** Loads a GIF's frames with its decoder. */
class GifFrameLoader(@JvmField val decoder: GifDecoder)
