package listener

/** Notified with the object a pending result is delivered to. */
interface Listener {
    /**
     * The delivered object may be null.
     */
    fun handle(result: Any?)
}
