package transportcallback

/** Told once whether an event was accepted (null) or why not. */
fun interface TransportCallback {
    /**
     * A non-null error means the event was not accepted.
     */
    fun onComplete(error: Exception?)
}
