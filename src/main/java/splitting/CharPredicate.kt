package splitting

/** Tests single characters. */
interface CharPredicate {
    /**
     * True when c belongs to the set this predicate tests.
     */
    fun matches(c: Char): Boolean
}
