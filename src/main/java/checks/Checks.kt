package checks

/** Argument checks. */
object Checks {
    /** Returns v, or throws IllegalArgumentException(message) when it is null. */
    @JvmStatic
    fun <T> require(message: String, v: T?): T = v ?: throw IllegalArgumentException(message)
}
