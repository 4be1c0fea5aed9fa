package k3

import java.io.Reader
import org.json.JSONObject

/** Backend reply: [a] is the wait before the next request in ms (0 when absent). */
class u_2(@JvmField val a: Long) {
    companion object {
        @JvmStatic
        fun a(r: Reader) = u_2(JSONObject(r.readText()).optLong("nextRequestWaitMillis"))
    }
}
