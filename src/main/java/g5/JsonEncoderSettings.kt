package g5

/** JSON encoder settings: converters by exact class for objects [a] and values [b], fallback [c], skip null fields [d]. */
class JsonEncoderSettings(
    val a: Map<Class<*>, (Any) -> Any?>,
    val b: Map<Class<*>, (Any) -> Any?>,
    val c: ((Any) -> Any?)?,
    val d: Boolean,
)
