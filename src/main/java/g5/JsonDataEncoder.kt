package g5

/** JSON data encoder built from its [settings] (a [JsonEncoderSettings]). */
class JsonDataEncoder(@JvmField val settings: Any?)
