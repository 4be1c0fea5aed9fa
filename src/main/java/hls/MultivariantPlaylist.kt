package hls

/** A parsed multivariant playlist: the URIs of its variant streams, in playlist order. */
class MultivariantPlaylist(@JvmField val baseUri: String, @JvmField val variants: List<String>)
