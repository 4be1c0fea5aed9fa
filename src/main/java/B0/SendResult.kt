package B0

import java.net.URL

/** Send result: HTTP code [a], redirect target [b], wait before the next request in ms [c]. */
data class SendResult(val a: Int, val b: URL?, val c: Long)
