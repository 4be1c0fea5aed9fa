package disposalhelpers

import disposables.Subscription
import references.SequentialReference

/** Swaps the subscription held by a reference. */
object DisposalHelper {
    /** Stores [s] and disposes the subscription it replaces. */
    fun set(ref: SequentialReference?, s: Subscription?) {
        // A null previous subscription is skipped. ref must not be null.
        ref!!.getAndSet(s)?.dispose()
    }

    /** Stores [s]; the replaced subscription stays live. */
    fun replace(ref: SequentialReference?, s: Subscription?) {
        ref!!.set(s)
    }
}
