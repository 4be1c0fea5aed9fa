package collect

/** Header name to its values, in the order names were first added. */
class HeaderMap : LinkedHashMap<String, ListBuilder>() {
    companion object {
        /**
         * Returns an empty map; names keep insertion order.
         */
        @JvmStatic
        fun create() = HeaderMap()
    }
}
