package o3

/** Why events were dropped; stored by ordinal. */
enum class DropReason {
    /**
     * Values are stored by ordinal, so add new ones only at the end.
     */
    REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOAD, SERVER_ERROR;

    companion object {
        /** The reason stored as [code]; unknown codes give REASON_UNKNOWN. */
        @JvmStatic
        fun of(code: Int): DropReason = values().getOrElse(code) { REASON_UNKNOWN }
    }
}
