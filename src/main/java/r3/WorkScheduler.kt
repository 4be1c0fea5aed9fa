package r3

import l3.k_2

/** Schedules the upload of a transport context's events. */
fun interface WorkScheduler {
    fun a(ctx: k_2, attempt: Int, force: Boolean)
}
