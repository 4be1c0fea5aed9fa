package text

/** Text patterns used when splitting header lines. */
object TextUtil {
    /**
     * A colon plus one optional whitespace, so "Name: v" and "Name:v" both split.
     */
    const val token = ":\\s?"
}
