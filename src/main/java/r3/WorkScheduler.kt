package r3

import common.TransportContext

/** Schedules the upload of a transport context's events. */
fun interface WorkScheduler {
    /**
     * SchedulingTask calls this with attempt 1 and force false.
     */
    fun schedule(ctx: TransportContext, attempt: Int, force: Boolean)
}
