package loading

import java.io.IOException
import java.io.InputStream

/** Parses a loaded stream, e.g. an HLS playlist. */
interface Parser {
    /**
     * Malformed content can surface as ParserException, which is an IOException.
     */
    @Throws(IOException::class)
    fun parse(uri: String, input: InputStream): Any
}
