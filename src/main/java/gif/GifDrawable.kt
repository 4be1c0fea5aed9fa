package gif

/** An animated GIF, drawn from its state. */
class GifDrawable(@JvmField val state: GifState)
