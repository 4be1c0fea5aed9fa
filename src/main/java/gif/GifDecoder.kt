package gif

import java.nio.ByteBuffer

/** Decodes GIF frames from `data`, the whole GIF file. */
class GifDecoder(@JvmField val data: ByteBuffer)
