/*
 * Throws IllegalArgumentException with errorMessage's string form when the checked expression is
 * false.
 */
package mediautil

/** Argument checks. */
object Checks {
    @JvmStatic
    fun checkArgument(errorMessage: Any?, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(errorMessage.toString())
    }
}
