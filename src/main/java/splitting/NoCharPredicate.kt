/*
 * Rejects every character; the private constructor leaves INSTANCE as the only instance.
 */
package splitting

/** Matches no character. */
class NoCharPredicate private constructor() : CharPredicate {
    override fun matches(c: Char): Boolean = false

    companion object {
        @JvmField
        val INSTANCE = NoCharPredicate()
    }
}
