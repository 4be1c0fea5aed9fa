package q3

import eventscheduler.EventScheduler
import java.util.logging.Logger
import r3.WorkScheduler

/** Transport runtime: its backends, event store and upload scheduler. */
class TransportRuntime(@JvmField val backends: BackendRegistry, @JvmField val eventStore: EventScheduler, @JvmField val uploadScheduler: WorkScheduler) {
    companion object {
        /**
         * One logger, named TransportRuntime, is shared by all runtimes.
         */
        @JvmField val logger: Logger = Logger.getLogger("TransportRuntime")
    }
}
