package scheduling

import l3.k_2
import q3.a_2
import transportevents.EncodedEvent

/** Kind 8: stores [event] for [ctx] in the runtime's store, then schedules the context's upload. */
class SchedulingTask(private val runtime: a_2, private val ctx: k_2, private val event: EncodedEvent?, kind: Int) :
    t3.b_2 {
    override fun b(): Any? {
        (runtime.e as s3.i_2).persist(ctx, event!!)
        runtime.d.a(ctx, 1, false)
        return null
    }
}
