package r3

import common.TransportContext

/** Schedules the upload of a transport context's events. */
fun interface WorkScheduler {
    fun a(ctx: TransportContext, attempt: Int, force: Boolean)
}
