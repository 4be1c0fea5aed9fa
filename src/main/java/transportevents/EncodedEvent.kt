package transportevents

/** An encoded transport event with its metadata. */
data class EncodedEvent(
    val transportName: String,
    val payload: ByteArray,
    val eventMillis: Long,
    val metadata: Map<String, String> = emptyMap(),
)
