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
    @JvmField val writer = JsonWriter(writer)

    fun write(o: Any?) {
        when (o) {
            null -> writer.nullValue()
            is String -> writer.value(o)
            is Boolean -> writer.value(o)
            is Number -> writer.value(o)
            is Map<*, *> -> {
                writer.beginObject()
                for ((k, v) in o) {
                    // Only null map values are skipped. Nulls in collections and top-level nulls
                    // are still written.
                    if (v == null && skipNulls) continue
                    // Keys are written with toString, so a null key becomes "null".
                    writer.name(k.toString())
                    write(v)
                }
                writer.endObject()
            }
            is Collection<*> -> {
                writer.beginArray()
                o.forEach(::write)
                writer.endArray()
            }
            else -> {
                // Lookup is by exact class, so a subclass of a registered class falls through to
                // the fallback.
                val converter = objects[o.javaClass] ?: values[o.javaClass] ?: fallback
                    ?: throw encoding.EncodingException("Couldn't find encoder for type " + o.javaClass.name)
                // The converted value is written again, so a converter may return a map, a list or
                // another convertible type.
                write(converter(o))
            }
        }
    }

    /** Ends the document: pushes everything written to the writer. */
    fun finish() = writer.flush()
}
