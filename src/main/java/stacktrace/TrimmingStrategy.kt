package stacktrace

/** Shortens a stack trace. */
interface TrimmingStrategy {
    /**
     * Implementations may return the input array itself when nothing is cut.
     */
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
