package framelog

/** Frame direction labels for the HTTP/2 frame log. */
object Directions {
    /** 1 is inbound, 2 outbound. */
    @JvmStatic
    fun label(d: Int): String = when (d) {
        1 -> "INBOUND"
        2 -> "OUTBOUND"
        else -> throw IllegalArgumentException("direction $d")
    }
}
