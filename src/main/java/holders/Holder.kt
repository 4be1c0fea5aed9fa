package holders

import io.sentry.DataCategory
import io.sentry.clientreport.DiscardReason
import io.sentry.util.LazyValue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Holds one value. Kind 27: a lazy map from every discard reason and data category pair to its
 * lost-data counter, starting at 0.
 */
class Holder(kind: Int) {
    @JvmField
    var value: Any? = null

    init {
        // Any other kind leaves value null.
        if (kind == 27) {
            // The map is built on the first get, not when the holder is made.
            value = LazyValue {
                val counters = ConcurrentHashMap<io.sentry.clientreport.ClientReportKey, AtomicLong>()
                // There is one zeroed counter per pair: 7 reasons times 11 categories give 77
                // keys.
                for (r in DiscardReason.values()) for (cat in DataCategory.values()) {
                    counters[io.sentry.clientreport.ClientReportKey(r.reason, cat.category)] = AtomicLong(0)
                }
                counters
            }
        }
    }
}
