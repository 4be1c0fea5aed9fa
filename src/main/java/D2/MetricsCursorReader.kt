/*
 * Groups cursor rows by log source into the shared map, then fills the builder's window,
 * per-source drop lists and storage figures and returns client metrics from them, changing the map
 * and builder in place.
 */
package D2

import android.database.Cursor
import android.database.DatabaseUtils

/** Event-store cursor reader; kind 11 turns (log_source, reason, count) rows into client metrics via [builder]. */
class MetricsCursorReader(
    private val store: s3.SQLiteEventStore,
    private val map: HashMap<Any?, Any?>,
    private val builder: G5.PigeonSender,
    val kind: Int,
) : (Cursor) -> Any? {
    override fun invoke(c: Cursor): Any? {
        while (c.moveToNext()) {
            // getOrPut keeps one list per log source, so later rows for the same source add to
            // that list.
            val drops = map.getOrPut(c.getString(0)) { ArrayList<Any?>() } as MutableList<Any?>
            drops.add(c.getLong(2) to o3.DropReason.of(c.getInt(1)))
        }
        val db = store.database()
        val since = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null)
        builder.window = since to store.clock.now()
        builder.logSourceMetrics = map.entries.mapTo(ArrayList<Any?>()) { it.key to it.value }
        // Storage in use is page count times page size; for example, 10 pages of 4096 bytes give
        // 40960, paired with the maximum size.
        builder.storage = DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * db.pageSize to db.maximumSize
        return o3.ClientMetrics(builder.window, builder.logSourceMetrics as List<Any?>, builder.storage, builder.appNamespace as String?)
    }
}
