package scheduling

import common.TransportContext
import q3.TransportRuntime
import transportevents.EncodedEvent

/** Kind 8: stores [event] for [ctx] in the runtime's store, then schedules the context's upload. */
class SchedulingTask(private val runtime: TransportRuntime, private val ctx: TransportContext, private val event: EncodedEvent?, kind: Int) :
    t3.CriticalSection {
    /**
     * Stores first and then schedules, so the upload can find the event. A null event throws
     * before either step.
     */
    override fun b(): Any? {
        (runtime.eventStore as s3.SQLiteEventStore).persist(ctx, event!!)
        runtime.uploadScheduler.schedule(ctx, 1, false)
        return null
    }
}
