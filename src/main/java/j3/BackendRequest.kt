package j3

import java.net.URL

/** Backend request: endpoint [a], batched log request [b], API key [c]. */
class BackendRequest(val a: URL, val b: Any?, val c: String?)
