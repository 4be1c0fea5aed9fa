package trimming

import stacktrace.TrimmingStrategy

/** Keeps at most limit frames: the first and the last halves, cutting out the middle. */
class LimitTrimmer(private val limit: Int) : TrimmingStrategy {
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= limit) return elements
        val head = limit / 2
        // A limit of 5 on 10 frames keeps 0-1 and 7-9. An odd limit gives the tail one frame more.
        return elements.copyOfRange(0, head) + elements.copyOfRange(elements.size - (limit - head), elements.size)
    }
}
