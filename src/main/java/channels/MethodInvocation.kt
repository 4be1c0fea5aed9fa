package channels

/** A decoded method call: its name and arguments. */
class MethodInvocation(@JvmField val method: String, @JvmField val arguments: Any?)
