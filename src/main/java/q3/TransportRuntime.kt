package q3

import eventscheduler.EventScheduler
import java.util.logging.Logger
import r3.WorkScheduler

/** Transport runtime: backends [c], event store [e], upload scheduler [d]. */
class TransportRuntime(@JvmField val c: BackendRegistry, @JvmField val e: EventScheduler, @JvmField val d: WorkScheduler) {
    companion object {
        @JvmField val f: Logger = Logger.getLogger("TransportRuntime")
    }
}
