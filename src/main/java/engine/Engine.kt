package engine

/** An engine flag: the controller that stores it and its key. */
class Engine(@JvmField val controller: EngineController, @JvmField val key: String)
