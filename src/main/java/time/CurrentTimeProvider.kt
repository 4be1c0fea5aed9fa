package time

/** Source of the current time. */
interface CurrentTimeProvider {
    /**
     * Defaults to the system wall clock; override to supply another.
     */
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
