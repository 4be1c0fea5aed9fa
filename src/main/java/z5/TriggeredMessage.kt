package z5

/** A triggered message: its instance id and payload. */
class TriggeredMessage(val instanceId: String?, val payload: Any?)
