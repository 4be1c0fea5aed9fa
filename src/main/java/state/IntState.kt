package state

/** A mutable int. */
class IntState(@JvmField var value: Int)
