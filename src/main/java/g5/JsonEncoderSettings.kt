package g5

/** JSON encoder settings: converters by exact class for objects and values, a fallback, and whether null fields are skipped. */
class JsonEncoderSettings(
    val objects: Map<Class<*>, (Any) -> Any?>,
    val values: Map<Class<*>, (Any) -> Any?>,
    val fallback: ((Any) -> Any?)?,
    val skipNulls: Boolean,
)
