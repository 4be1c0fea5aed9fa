/*
 * Implements the playlist parser factory by building a PlaylistParser with the given multivariant
 * and previous playlists, or with both null for the default parser.
 */
package callbacks

import hls.MediaPlaylist
import hls.MultivariantPlaylist
import hls.PlaylistParser
import hls.PlaylistParserFactory
import loading.Parser

/** Makes plain HLS playlist parsers. */
class DefaultParserFactory : PlaylistParserFactory {
    override fun createParser(multivariantPlaylist: MultivariantPlaylist?, previousPlaylist: MediaPlaylist?): Parser =
        PlaylistParser(multivariantPlaylist, previousPlaylist)

    override fun createDefaultParser(): Parser = PlaylistParser(null, null)
}
