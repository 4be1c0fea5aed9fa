/*
 * Predicate that is true only for the one character given at construction.
 */
package splitting

/** Matches one character. */
class ExactCharPredicate(private val ch: Char) : CharPredicate {
    override fun matches(c: Char): Boolean = c == ch
}
