package support

import hls.MultivariantPlaylist
import loading.Parser
import java.io.InputStream

/**
 * Kind 3: parses with inner and, when keys (variant indices) are given, keeps only those variants
 * of a multivariant playlist. A null or empty key list filters nothing.
 */
class FilteringParser(private val inner: Parser, kind: Int, private val keys: List<*>?) : Parser {
    override fun parse(uri: String, input: InputStream): Any {
        val result = inner.parse(uri, input)
        // Other results pass through unchanged.
        if (keys.isNullOrEmpty() || result !is MultivariantPlaylist) return result
        // Keys are variant positions, so keys [0, 2] keep the first and third variants.
        return MultivariantPlaylist(result.baseUri, result.variants.filterIndexed { i, _ -> i in keys })
    }
}
