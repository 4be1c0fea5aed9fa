package p0

/** Consumer. */
interface f_2 {
    fun accept(o: Any?)
}
