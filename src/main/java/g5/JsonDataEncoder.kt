package g5

/** JSON data encoder built from the settings [b] (a [JsonEncoderSettings]). */
class JsonDataEncoder(@JvmField val b: Any?)
