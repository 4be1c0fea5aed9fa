package k3

import java.io.Reader
import org.json.JSONObject

/** Backend reply: the wait before the next request in ms (0 when absent). */
class BackendReply(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        /**
         * A missing or non-numeric value gives 0. Malformed JSON throws JSONException.
         */
        @JvmStatic
        fun fromJson(r: Reader) = BackendReply(JSONObject(r.readText()).optLong("nextRequestWaitMillis"))
    }
}
