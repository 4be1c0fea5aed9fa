package hls

import loading.Parser
import java.io.IOException
import java.io.InputStream

/**
 * Parses M3U8 text: a playlist with #EXT-X-STREAM-INF tags is multivariant (its URI lines are the
 * variants), any other is a media playlist (its URI lines are the segments).
 */
class PlaylistParser(multivariant: MultivariantPlaylist?, previous: MediaPlaylist?) : Parser {
    override fun parse(uri: String, input: InputStream): Any {
        // Lines are trimmed and blank ones dropped, so the header check sees the first non-blank
        // line.
        val lines = input.bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
        // Empty input fails here as well, since firstOrNull gives null.
        if (lines.firstOrNull() != "#EXTM3U") throw IOException("Input does not start with #EXTM3U: $uri")
        val uris = lines.filter { !it.startsWith("#") }
        // A single STREAM-INF tag anywhere makes the whole playlist multivariant.
        return if (lines.any { it.startsWith("#EXT-X-STREAM-INF:") }) MultivariantPlaylist(uri, uris) else MediaPlaylist(uri, uris)
    }
}
