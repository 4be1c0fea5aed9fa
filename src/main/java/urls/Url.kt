package urls

/** An HTTP URL; toString gives its text. */
class Url(private val text: String) {
    /**
     * Returns the text given at construction, unchanged.
     */
    override fun toString(): String = text
}
