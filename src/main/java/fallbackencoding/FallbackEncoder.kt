package fallbackencoding

import encoding.EncodingException
import encoding.ObjectEncoder
import encodingcontext.StreamEncoderContext

/** Used when no encoder is registered: rejects the value. */
class FallbackEncoder : ObjectEncoder {
    override fun encode(value: Any, context: StreamEncoderContext) {
        // Always throws. canonicalName is null for anonymous and local classes.
        throw EncodingException("Couldn't find encoder for type " + value.javaClass.canonicalName)
    }
}
