package mediaformat

/** MIME type helpers. */
object MimeTypeUtil {
    private val aliases = mapOf("audio/mp3" to "audio/mpeg", "audio/x-flac" to "audio/flac", "audio/x-wav" to "audio/wav")

    /** Trims and lower-cases [mimeType] and maps known aliases to their canonical name. */
    @JvmStatic
    fun normalizeMimeType(mimeType: String?): String? {
        // Example: " Audio/MP3 " gives "audio/mpeg". lowercase() ignores the locale, and null
        // stays null.
        val m = mimeType?.trim()?.lowercase() ?: return null
        return aliases[m] ?: m
    }
}
