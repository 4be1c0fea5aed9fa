package pigeon

import java.util.IdentityHashMap
import quickactions.ApiCodec
import u6.f_2
import u6.n_2

/** The webview plugin's link to Dart: [messenger] and a codec that sends each proxied instance as its identifier. */
class PigeonMessenger(@JvmField val messenger: f_2) {
    private val ids = IdentityHashMap<Any, Long>()

    private val codec = object : ApiCodec() {
        override fun idOf(value: Any) = synchronized(ids) { ids.getOrPut(value) { ids.size.toLong() } }
    }

    fun getCodec(): n_2 = codec
}
