package z5

/** A triggered message: instance id [a], payload [b]. */
class m_2(val a: String?, val b: Any?)
