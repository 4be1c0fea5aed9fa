package hls

import loading.Parser

/** Makes the parsers for HLS playlists. */
interface PlaylistParserFactory {
    /**
     * Either playlist argument may be null.
     */
    fun createParser(multivariantPlaylist: MultivariantPlaylist?, previousPlaylist: MediaPlaylist?): Parser

    fun createDefaultParser(): Parser
}
