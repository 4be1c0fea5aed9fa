package channels

/** Sends events and errors to a listener. */
interface EventEmitter {
    /**
     * The event may be null.
     */
    fun sendEvent(event: Any?)

    fun sendError(code: String, message: String?, details: Any?)
}
