package p0

/** Event applied to each listener of a listener set. */
interface j {
    fun invoke(o: Any?)
}
