package modules

/** Per-session crash-reporting limits. */
class SessionSettings(@JvmField val maxCustomExceptionEvents: Int)
