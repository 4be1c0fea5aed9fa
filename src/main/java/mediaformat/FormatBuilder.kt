/*
 * Mutable builder whose values build copies into a new MediaFormatInfo. Changing the builder
 * afterwards does not alter formats already built.
 */
package mediaformat

/** Builds a [MediaFormatInfo]. */
class FormatBuilder {
    @JvmField var id: String? = null
    @JvmField var containerMimeType: String? = null
    @JvmField var sampleMimeType: String? = null
    @JvmField var selectionFlags = 0
    @JvmField var language: String? = null
    @JvmField var accessibilityChannel = -1
    @JvmField var initializationData: List<ByteArray>? = null

    fun build() = MediaFormatInfo(this)
}
