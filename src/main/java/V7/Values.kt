package V7

/** Value helpers. */
object Values {
    /** The stored form of [value]: its text. */
    @JvmStatic
    fun storedForm(value: Any, name: Any): Any = value.toString()
}
