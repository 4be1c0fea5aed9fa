package encodingcontext

import fallbackencoding.FallbackEncoder
import java.io.OutputStream

/** What encoders write to: the output stream and the registered encoders. */
class StreamEncoderContext(
    @JvmField val output: OutputStream,
    @JvmField val objectEncoders: Map<Any?, Any?>?,
    @JvmField val valueEncoders: Map<Any?, Any?>?,
    @JvmField val fallback: FallbackEncoder?
)
