package g5

import android.util.JsonWriter
import java.io.Writer

/**
 * Streams values as JSON to a writer. Strings, numbers, booleans, maps and collections are written as
 * such; other values go through the converter for their class (objects, then values, then fallback).
 */
class JsonStreamWriter(
    writer: Writer,
    private val objects: Map<Class<*>, (Any) -> Any?>,
    private val values: Map<Class<*>, (Any) -> Any?>,
    private val fallback: ((Any) -> Any?)?,
    private val skipNulls: Boolean,
) {
    @JvmField val b = JsonWriter(writer)

    fun h(o: Any?) {
        when (o) {
            null -> b.nullValue()
            is String -> b.value(o)
            is Boolean -> b.value(o)
            is Number -> b.value(o)
            is Map<*, *> -> {
                b.beginObject()
                for ((k, v) in o) {
                    if (v == null && skipNulls) continue
                    b.name(k.toString())
                    h(v)
                }
                b.endObject()
            }
            is Collection<*> -> {
                b.beginArray()
                o.forEach(::h)
                b.endArray()
            }
            else -> {
                val converter = objects[o.javaClass] ?: values[o.javaClass] ?: fallback
                    ?: throw encoding.EncodingException("Couldn't find encoder for type " + o.javaClass.name)
                h(converter(o))
            }
        }
    }

    /** Ends the document: pushes everything written to the writer. */
    fun j() = b.flush()
}
