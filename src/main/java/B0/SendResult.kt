package B0

import java.net.URL

/** Send result: the HTTP code, the redirect target and the wait before the next request (ms). */
data class SendResult(val code: Int, val redirect: URL?, val nextRequestWaitMillis: Long)
