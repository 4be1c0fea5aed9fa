package support

import headers.HeadersBuilder
import urls.Url

/** Collects the parts of an HTTP request. */
class RequestBuilder {
    /**
     * Url stays null until set, and headers start empty.
     */
    @JvmField
    var url: Url? = null
    @JvmField
    var headers: HeadersBuilder = HeadersBuilder()
}
