package V6

import java.io.ByteArrayOutputStream
import java.io.OutputStreamWriter

/** Queue converter; kind 26: breadcrumbs as JSON through the serializer of the scope cache [owner]. */
class QueueConverter(val kind: Int, private val owner: Any?) {
    /**
     * Looked up on every call, so it follows the owner's current options. An owner that is not a
     * ScopeCache fails with ClassCastException.
     */
    private val serializer get() = (owner as io.sentry.cache.ScopeCache).options.getSerializer()

    fun toBytes(o: Any?): ByteArray =
        ByteArrayOutputStream().also { serializer.serialize(o, OutputStreamWriter(it, Charsets.UTF_8)) }.toByteArray()

    /**
     * Read back as UTF-8 to match toBytes. The result is always deserialized as a Map, whatever
     * type was written.
     */
    fun from(bytes: ByteArray): Any? = serializer.deserialize(bytes.inputStream().reader(), Map::class.java)
}
