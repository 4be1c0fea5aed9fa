package io.sentry

/** Kind of data counted in client reports; [category] is the reported name. */
enum class DataCategory(val category: String) {
    /**
     * Each string goes into ClientReportKey, so renaming one changes the reported keys.
     */
    Default("default"),
    Error("error"),
    Session("session"),
    Attachment("attachment"),
    Profile("profile"),
    MetricBucket("metric_bucket"),
    Transaction("transaction"),
    Replay("replay"),
    Span("span"),
    Monitor("monitor"),
    UserReport("user_report")
}
