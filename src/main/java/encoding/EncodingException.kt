package encoding

import java.io.IOException

/** Encoding failed. */
class EncodingException(message: String) : IOException(message)
