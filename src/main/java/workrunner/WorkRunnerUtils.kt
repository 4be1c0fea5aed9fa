package workrunner

import androidx.work.impl.WorkDatabase
import workconfig.WorkConfig

/** Hands pending work to the schedulers. */
object WorkRunnerUtils {
    /**
     * Marks up to the config's limit of not-yet-scheduled work as scheduled (oldest first) and hands
     * those ids to every listener. A null config or database does nothing.
     */
    @JvmStatic
    fun schedule(config: WorkConfig?, db: WorkDatabase?, listeners: List<TaskListener>) {
        // Without a config there is no limit, and without a database there is nothing to pick, so
        // both just return.
        if (config == null || db == null) return
        // Choosing and marking happen under one lock, so two calls to this method cannot hand out
        // the same id.
        val ids = synchronized(db) {
            // A negative value means not yet scheduled, and stamping the time takes the id out of
            // the next pick. For example, with a=-1, b=5, c=-1, d=-1 and a limit of 2, a and c are
            // taken and d stays pending.
            db.enqueued.filterValues { it < 0 }.keys.take(config.maxSchedulerLimit)
                .onEach { db.enqueued[it] = System.currentTimeMillis() }
        }
        // Listeners are called after the lock is released, and an empty batch calls none of them.
        if (ids.isNotEmpty()) listeners.forEach { it.schedule(ids) }
    }
}
