package s3

/** Wall clock of the event store, in ms. */
fun interface Clock {
    /**
     * In milliseconds; it also stamps the first global_log_event_state row.
     */
    fun now(): Long
}
