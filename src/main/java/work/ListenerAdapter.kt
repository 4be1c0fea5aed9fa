package work

/** A listener added to a source's ListenerHost; in kind 8 [target] is the SourceRef that follows the source. */
class ListenerAdapter(@JvmField val kind: Int, @JvmField val target: Any?)
