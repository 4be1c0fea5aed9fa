package encoding

import encodingcontext.StreamEncoderContext
import java.io.IOException

/** Writes a value through an encoder context. */
interface Encoder {
    /**
     * Failures surface as IOException, for example EncodingException.
     */
    @Throws(IOException::class)
    fun encode(value: Any, context: StreamEncoderContext)
}
