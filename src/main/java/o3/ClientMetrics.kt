package o3

/** Client metrics: window [a] (from, to ms), drops per log source [b], storage (used, max bytes) [c], app namespace [d]. */
class ClientMetrics(val a: Any?, val b: List<Any?>, val c: Any?, val d: String?) {
    companion object {
        /** No metrics. */
        @JvmField
        val e = ClientMetrics(null, emptyList(), null, "")
    }
}
