package channels

/** Opens and closes the event stream that Dart listens to. */
interface EventStreamHandler {
    /**
     * onListen gets the sink to send on; onCancel ends the stream.
     */
    fun onListen(arguments: Any?, events: EventStreamSink)

    fun onCancel(arguments: Any?)
}
