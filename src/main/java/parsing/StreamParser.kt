package parsing

import android.net.Uri
import datasource.SourceInputStream
import java.io.IOException

/** Parses the document read from a data source's stream. */
interface StreamParser {
    /**
     * Malformed content can surface as ParserException, which is an IOException.
     */
    @Throws(IOException::class)
    fun parseXml(uri: Uri, inputStream: SourceInputStream): Any
}
