/*
 * Decodes a method call by reading the buffer's remaining bytes as a JSON object, and encodes
 * replies as UTF-8 JSON arrays whose values pass through JSONObject.wrap.
 */
package channels

import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

/** Flutter's UTF-8 JSON method codec: a call is {"method","args"}, a success [result], an error [code, message, details]. */
class JsonCodecs : MethodCodec {
    override fun decodeMethodCall(call: ByteBuffer): MethodInvocation {
        // Kotlin's String(bytes) decodes UTF-8, and reading moves the buffer's position to its
        // limit.
        val json = JSONObject(String(ByteArray(call.remaining()).also { call.get(it) }))
        // A missing "args" key or an explicit JSON null both become a Kotlin null.
        return MethodInvocation(json.getString("method"), json.opt("args").takeIf { it != JSONObject.NULL })
    }

    /**
     * For example, a result of 5 encodes as the bytes of [5].
     */
    override fun encodeSuccessEnvelope(result: Any?) = utf8(JSONArray().put(JSONObject.wrap(result)))

    override fun encodeErrorEnvelope(code: String, message: String?, details: Any?) =
        utf8(JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)))

    private fun utf8(json: JSONArray) = ByteBuffer.wrap(json.toString().toByteArray())

    companion object {
        @JvmField
        val DEFAULT = JsonCodecs()
    }
}
