package k3

import java.io.Reader
import org.json.JSONObject

/** Backend reply: [a] is the wait before the next request in ms (0 when absent). */
class BackendReply(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(r: Reader) = BackendReply(JSONObject(r.readText()).optLong("nextRequestWaitMillis"))
    }
}
