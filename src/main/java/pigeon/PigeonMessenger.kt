package pigeon

import java.util.IdentityHashMap
import quickactions.ApiCodec
import messaging.BinaryMessenger
import u6.MessageCodec

/** The webview plugin's link to Dart: [messenger] and a codec that sends each proxied instance as its identifier. */
class PigeonMessenger(@JvmField val messenger: BinaryMessenger) {
    private val ids = IdentityHashMap<Any, Long>()

    private val codec = object : ApiCodec() {
        // Ids count up from 0 in first-seen order, and identity, not equals, decides sameness. The
        // lock keeps ids unique across threads.
        override fun idOf(value: Any) = synchronized(ids) { ids.getOrPut(value) { ids.size.toLong() } }
    }

    fun getCodec(): MessageCodec = codec
}
