/*
 * Snapshots a FormatBuilder's fields once, at construction. initializationData keeps the builder's
 * list reference, so that list itself is shared.
 */
package mediaformat

/** The format of a track, made by [FormatBuilder]. */
class MediaFormatInfo(b: FormatBuilder) {
    @JvmField val id = b.id
    @JvmField val containerMimeType = b.containerMimeType
    @JvmField val sampleMimeType = b.sampleMimeType
    @JvmField val selectionFlags = b.selectionFlags
    @JvmField val language = b.language
    @JvmField val accessibilityChannel = b.accessibilityChannel
    @JvmField val initializationData = b.initializationData
}
