package workruntime

import java.util.concurrent.ConcurrentHashMap

/** Keeps the work that has been started: the reason given for each, and which run in the foreground. */
class Processor {
    /**
     * Holds the reason from the first start only; a later start of the same id never replaces it.
     */
    @JvmField val started = ConcurrentHashMap<WorkId, Int>()
    /**
     * A concurrent set because starts may come from several threads.
     */
    @JvmField val foreground: MutableSet<WorkId> = ConcurrentHashMap.newKeySet()

    /** Starts [id] unless it already runs; returns whether it was started. */
    fun startWork(id: WorkId, inForeground: Boolean, reason: Int): Boolean {
        // putIfAbsent is atomic, so when starts race for one id exactly one returns true.
        if (started.putIfAbsent(id, reason) != null) return false
        // This is added after the entry in started, so a reader can briefly see started work that
        // is not yet marked foreground.
        if (inForeground) foreground.add(id)
        return true
    }
}
