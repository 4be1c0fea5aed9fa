package s3

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import eventscheduler.EventScheduler
import common.TransportContext
import org.json.JSONObject
import transportevents.EncodedEvent

/**
 * SQLite event store at [path] (":memory:" for none). Contexts keep extras as Base64 (NO_WRAP)
 * text and the priority as its ordinal; it keeps time by [clock] and follows the settings [config].
 */
class SQLiteEventStore(private val path: String, @JvmField val clock: Clock, @JvmField val config: StoreConfig) : EventScheduler {
    /**
     * Set only by database(), which holds this object's lock.
     */
    private var db: SQLiteDatabase? = null

    /** The open database, created with its schema on first use. */
    @Synchronized
    fun database(): SQLiteDatabase = db ?: SQLiteDatabase.openOrCreateDatabase(path, null).also {
        // IF NOT EXISTS lets the schema run again on an existing file without error.
        for (sql in SCHEMA) it.execSQL(sql)
        // Seeds the single state row only when the table is empty, so reopening keeps the stored
        // upload time.
        it.execSQL(
            "INSERT INTO global_log_event_state SELECT ? WHERE NOT EXISTS (SELECT 1 FROM global_log_event_state)",
            arrayOf<Any>(clock.now())
        )
        // Cached only after setup succeeds, so a failed setup is retried on the next call.
        db = it
    }

    /** Runs [fn] in a transaction and returns its value. */
    fun inTransaction(fn: (SQLiteDatabase) -> Any?): Any? {
        val database = database()
        database.beginTransaction()
        // Without setTransactionSuccessful, endTransaction rolls back. It is reached only when fn
        // returns normally.
        try {
            return fn(database).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /** Adds [count] dropped events of [logSource] for [reason]. */
    fun recordDropped(count: Long, reason: o3.DropReason, logSource: String) {
        inTransaction {
            val args = arrayOf<Any>(logSource, reason.ordinal)
            // Creates the (source, reason) row at zero on first use, and the update then adds
            // count. Adding 3 and then 2 leaves 5.
            it.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", args)
            it.execSQL(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                arrayOf<Any>(count, logSource, reason.ordinal)
            )
        }
    }

    /** Runs a critical section exclusively and returns its value. */
    @Synchronized
    fun runCritical(section: t3.CriticalSection): Any? = section.b()

    /** Stores [event] under [ctx] (adding the context row if new); returns the event's row id. */
    fun persist(ctx: TransportContext, event: EncodedEvent): Long = inTransaction { base ->
        val extras = ctx.extras?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        // SQL "= NULL" never matches, so null extras need IS NULL.
        val where = "backend_name = ? AND priority = ? AND extras " + if (extras == null) "IS NULL" else "= ?"
        // listOfNotNull drops null extras, so the arguments match the placeholders: two for null,
        // three otherwise.
        val args = listOfNotNull(ctx.backendName, ctx.priority.ordinal.toString(), extras).toTypedArray()
        // Reuses a matching context row, and inserts a new one only when none exists.
        val id = readCursor(base.rawQuery("SELECT _id FROM transport_contexts WHERE $where", args)) {
            if (it.moveToFirst()) it.getLong(0) else null
        } as Long? ?: base.insertOrThrow("transport_contexts", null, ContentValues().apply {
            put("backend_name", ctx.backendName)
            put("priority", ctx.priority.ordinal)
            put("extras", extras)
        })
        // The id of the new event row becomes persist's result.
        base.insertOrThrow("events", null, ContentValues().apply {
            put("context_id", id)
            put("transport_name", event.transportName)
            put("timestamp_ms", event.eventMillis)
            put("payload", event.payload)
            // Metadata is stored as JSON object text.
            put("metadata", JSONObject(event.metadata).toString())
        })
    } as Long

    companion object {
        /**
         * Column names here must match the SQL and ContentValues keys used above.
         */
        private val SCHEMA = arrayOf(
            "CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, " +
                "backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT)",
            "CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, " +
                "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB, metadata TEXT)",
            "CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, " +
                "events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))",
            "CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)",
        )

        /** Applies [fn] to [cursor] and always closes it. */
        @JvmStatic
        fun readCursor(cursor: Cursor, fn: (Cursor) -> Any?): Any? = cursor.use(fn)
    }
}
