package headers

/** Mutable HTTP headers, as alternating names and values. */
class HeadersBuilder {
    /**
     * Each name is at 2i and its value at 2i+1.
     */
    @JvmField
    val namesAndValues = ArrayList<String>()
}
