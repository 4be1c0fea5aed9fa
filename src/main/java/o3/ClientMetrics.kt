package o3

/** Client metrics: the window (from, to ms), drops per log source, storage (used, max bytes) and app namespace. */
class ClientMetrics(val window: Any?, val logSourceMetrics: List<Any?>, val storage: Any?, val appNamespace: String?) {
    /**
     * NONE is one shared instance with an empty list and an empty namespace.
     */
    companion object {
        /** No metrics. */
        @JvmField
        val NONE = ClientMetrics(null, emptyList(), null, "")
    }
}
