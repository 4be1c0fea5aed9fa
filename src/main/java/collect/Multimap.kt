package collect

/** Names mapped to ordered lists of values. */
interface Multimap {
    /**
     * Each name's values keep their order.
     */
    fun asMap(): Map<String, List<String>>
}
