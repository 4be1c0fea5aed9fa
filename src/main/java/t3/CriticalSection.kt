package t3

/** Critical section run by the event store's guard. */
interface CriticalSection {
    /**
     * The returned value passes back unchanged through runCritical.
     */
    fun b(): Any?
}
