package manifest

/**
 * A parsed DASH manifest: its duration (-1 when unknown), whether it is live, and one attribute map per
 * Representation (its own and its AdaptationSet's attributes, plus the resolved "url").
 */
class Manifest(
    @JvmField val durationMs: Long,
    @JvmField val dynamic: Boolean,
    @JvmField val representations: List<Map<String, String>>
)
