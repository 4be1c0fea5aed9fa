/*
 * Converts values to org.json trees and back. toJson turns client reports, maps, collections and
 * dates into JSONObject, JSONArray and strings. fromJson turns a parsed tree into LinkedHashMap,
 * ArrayList and plain values, with JSON null read as Kotlin null. Dates use one UTC millisecond
 * pattern in both directions, so a ClientReport timestamp survives a round trip.
 */
package io.sentry

import io.sentry.clientreport.ClientReport
import io.sentry.clientreport.DiscardedEvent
import io.sentry.protocol.SentryTransaction
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.Reader
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Writes SDK values (client reports, maps, lists, plain values) as JSON and reads them back. */
class JsonSerializer {
    /**
     * Writes the value as a single JSON text and flushes, but leaves the writer open.
     */
    fun serialize(value: Any?, writer: Writer) {
        writer.write(toJson(value).toString())
        writer.flush()
    }

    /** Reads one JSON value as [type]: ClientReport, SentryTransaction, Map, List or a plain value. */
    fun <T> deserialize(reader: Reader, type: Class<T>): T? {
        // Reads the reader to its end, then parses only the first JSON value.
        val json = JSONTokener(reader.readText()).nextValue()
        val value: Any? = when (type) {
            // A missing discarded_events, timestamp or quantity throws JSONException. A missing
            // reason or category reads as an empty string.
            ClientReport::class.java -> (json as JSONObject).let { o ->
                val events = ArrayList<DiscardedEvent>()
                val list = o.getJSONArray("discarded_events")
                for (i in 0 until list.length()) {
                    val e = list.getJSONObject(i)
                    events.add(DiscardedEvent(e.optString("reason"), e.optString("category"), e.getLong("quantity")))
                }
                ClientReport(dateFormat().parse(o.getString("timestamp"))!!, events)
            }
            // Spans come back as maps and lists, and an absent spans array gives an empty list.
            SentryTransaction::class.java -> SentryTransaction(fromJson((json as JSONObject).optJSONArray("spans") ?: JSONArray()) as List<*>)
            else -> fromJson(json)
        }
        // Throws ClassCastException when the tree does not fit the type, for example a JSON array
        // read as Map.
        return type.cast(value)
    }

    private fun toJson(v: Any?): Any? = when (v) {
        is ClientReport -> JSONObject().put("timestamp", dateFormat().format(v.timestamp))
            .put("discarded_events", toJson(v.discardedEvents.map { mapOf("reason" to it.reason, "category" to it.category, "quantity" to it.quantity) }))
        is Map<*, *> -> JSONObject().also { o -> v.forEach { (k, x) -> o.put(k.toString(), toJson(x)) } }
        is Collection<*> -> JSONArray().also { a -> v.forEach { a.put(toJson(it) ?: JSONObject.NULL) } }
        is Date -> dateFormat().format(v)
        null -> JSONObject.NULL
        else -> JSONObject.wrap(v)
    }

    private fun fromJson(v: Any?): Any? = when (v) {
        is JSONObject -> LinkedHashMap<String, Any?>().also { m -> v.keys().forEach { m[it] = fromJson(v.get(it)) } }
        is JSONArray -> ArrayList<Any?>().also { l -> for (i in 0 until v.length()) l.add(fromJson(v.get(i))) }
        JSONObject.NULL -> null
        else -> v
    }

    /**
     * SimpleDateFormat is not thread-safe, so each call builds its own formatter.
     */
    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
