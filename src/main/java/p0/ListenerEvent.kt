package p0

/** Event applied to each listener of a listener set. */
interface ListenerEvent {
    /**
     * Called once per listener, with that listener as o.
     */
    fun invoke(o: Any?)
}
