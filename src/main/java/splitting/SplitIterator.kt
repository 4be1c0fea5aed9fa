package splitting

import io.sentry.g1_2
import transport.Composite

/**
 * The parts of text between the separators that the strategy finds, empty ones included; each part
 * is trimmed at both ends of the characters matched by the splitter's CharPredicate in b.
 */
class SplitIterator(private val strategy: Composite, private val splitter: g1_2, private val text: CharSequence) : Iterator<String> {
    /** Start of the next part, or -1 once the last part was returned. */
    private var next = 0

    /**
     * Stays true after a trailing separator, so "a," yields "a" and then "".
     */
    override fun hasNext(): Boolean = next >= 0

    override fun next(): String {
        if (next < 0) throw NoSuchElementException()
        var start = next
        val sep = strategy.separatorStart(text, start)
        var end = if (sep < 0) text.length else sep
        // -1 marks the last part; otherwise the next part starts just past the separator.
        next = if (sep < 0) -1 else strategy.separatorEnd(sep)
        val trim = splitter.b as CharPredicate
        // A part made only of trimmed characters comes back empty.
        while (start < end && trim.matches(text[start])) start++
        while (end > start && trim.matches(text[end - 1])) end--
        return text.subSequence(start, end).toString()
    }
}
