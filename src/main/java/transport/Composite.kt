package transport

import headers.HeadersBuilder
import splitting.CharPredicate
import java.util.Collections

/**
 * Two roles. Kind 9: finds one-character separators matched by the CharPredicate in b. Built from
 * headers: b is an immutable copy of their names and values.
 */
class Composite(@JvmField val kind: Int, @JvmField val b: Any?) {
    /**
     * The ArrayList copy keeps later builder changes out of b.
     */
    constructor(headers: HeadersBuilder) : this(0, Collections.unmodifiableList(ArrayList(headers.namesAndValues)))

    /** Index of the first separator at or after from, or -1. */
    fun separatorStart(text: CharSequence, from: Int): Int {
        // Kind 9 only, where b holds a CharPredicate. Searching "a,b" from 0 returns 1, and
        // separatorEnd gives 2.
        for (i in from until text.length) if ((b as CharPredicate).matches(text[i])) return i
        return -1
    }

    /** Index just past the separator starting at start. */
    fun separatorEnd(start: Int): Int = start + 1
}
