package j3

import java.net.URL

/** Backend request: the endpoint, the batched log request and the API key. */
class BackendRequest(val url: URL, val request: Any?, val apiKey: String?)
