package header

import java.io.IOException

/** The stream ended before the header value was read. */
class EndOfFileException : IOException("Unexpected end of stream")
