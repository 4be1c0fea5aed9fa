package tracing

import io.sentry.ILogger

/** Trace baggage entries; keeps its own copy of the given map. */
class TraceBaggage(values: HashMap<String, String>?, @JvmField val mutable: Boolean, @JvmField val logger: ILogger?) {
    /**
     * Copied, so later changes to the caller's map do not show here. Null gives an empty map.
     */
    @JvmField
    val values = HashMap(values ?: emptyMap())
}
