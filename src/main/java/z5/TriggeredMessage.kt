package z5

/** A triggered message: instance id [a], payload [b]. */
class TriggeredMessage(val a: String?, val b: Any?)
