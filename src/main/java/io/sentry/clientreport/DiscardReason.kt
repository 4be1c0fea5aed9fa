package io.sentry.clientreport

/** Why the SDK dropped data; [reason] is the reported name. */
enum class DiscardReason(val reason: String) {
    /**
     * Each string goes into ClientReportKey, so renaming one changes the reported keys.
     */
    QUEUE_OVERFLOW("queue_overflow"),
    CACHE_OVERFLOW("cache_overflow"),
    RATELIMIT_BACKOFF("ratelimit_backoff"),
    NETWORK_ERROR("network_error"),
    SAMPLE_RATE("sample_rate"),
    BEFORE_SEND("before_send"),
    EVENT_PROCESSOR("event_processor")
}
