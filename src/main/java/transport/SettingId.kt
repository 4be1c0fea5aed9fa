package transport

/** HTTP/2 settings with their identifiers (RFC 7540 section 6.5.2). */
enum class SettingId(@JvmField val index: Int) {
    /**
     * index is the wire identifier, numbered 1 to 6 in this order.
     */
    HEADER_TABLE_SIZE(1), ENABLE_PUSH(2), MAX_CONCURRENT_STREAMS(3), INITIAL_WINDOW_SIZE(4), MAX_FRAME_SIZE(5),
    MAX_HEADER_LIST_SIZE(6)
}
