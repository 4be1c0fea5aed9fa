package trim

/** A stack-trace trimmer under its other method name; `trim` calls it. */
interface TrimmingStrategy : stacktrace.TrimmingStrategy {
    fun getTrimmedStackTrace(stackTraceElements: Array<StackTraceElement>): Array<StackTraceElement>

    /**
     * Implement getTrimmedStackTrace only, since trim forwards to it.
     */
    override fun trim(elements: Array<StackTraceElement>) = getTrimmedStackTrace(elements)
}
