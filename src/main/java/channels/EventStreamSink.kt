package channels

/** Where an open event stream's events, errors and end go. */
interface EventStreamSink {
    fun success(event: Any?)

    fun error(code: String, message: String?, details: Any?)

    /**
     * EventSinkImpl sends nothing after this.
     */
    fun endOfStream()
}
