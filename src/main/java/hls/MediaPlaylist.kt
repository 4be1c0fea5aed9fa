package hls

/** A parsed media playlist: the URIs of its segments, in order. */
class MediaPlaylist(@JvmField val baseUri: String, @JvmField val segments: List<String>)
