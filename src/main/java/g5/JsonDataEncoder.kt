package g5

/** JSON data encoder built from the settings [b] (a [d_2]). */
class JsonDataEncoder(@JvmField val b: Any?)
