package rtsp

import app.channel.ChannelDispatcher
import builders.MultimapBuilder
import collect.Multimap

/** An immutable snapshot of RTSP headers, keeping name and value order. */
class Headers(builder: ChannelDispatcher) : Multimap {
    /**
     * Keeps the builder's name order, and the resulting map rejects modification.
     */
    private val map: Map<String, List<String>> =
        java.util.Collections.unmodifiableMap(LinkedHashMap<String, List<String>>().also { m ->
            (builder.value as MultimapBuilder).map?.forEach { (name, values) -> m[name] = values.build() }
        })

    override fun asMap() = map

    companion object {
        /**
         * Keyed by lower-case name so lookup ignores case: "content-length" and "CONTENT-LENGTH"
         * both give "Content-Length".
         */
        private val NAMES = ("Accept,Allow,Authorization,Bandwidth,Blocksize,Cache-Control,Connection,Content-Base," +
            "Content-Encoding,Content-Language,Content-Length,Content-Location,Content-Type,CSeq,Date,Expires," +
            "Location,Proxy-Authenticate,Proxy-Require,Public,Range,RTP-Info,RTCP-Interval,Scale,Session,Speed," +
            "Supported,Timestamp,Transport,User-Agent,Via,WWW-Authenticate").split(',').associateBy { it.lowercase() }

        /** The standard spelling of a known RTSP header name; unknown names come back unchanged. */
        @JvmStatic
        fun canonicalName(name: String) = NAMES[name.lowercase()] ?: name
    }
}
