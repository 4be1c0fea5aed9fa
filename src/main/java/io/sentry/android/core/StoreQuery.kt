/*
 * Maps columns 0, 1 and 2 of each row to backend name, priority and extras, keeping row order;
 * SQLiteEventStore.readCursor handles the cursor.
 */
package io.sentry.android.core

import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import common.TransportContext
import transportpriority.TransportPriority

/** Event-store query run in a transaction; kind 25 reads every transport context. */
class StoreQuery(val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? =
        s3.SQLiteEventStore.readCursor(db.rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", null)) { c ->
            ArrayList<TransportContext>().apply {
                while (c.moveToNext()) {
                    // Extras are stored as Base64 without line breaks, and a NULL column stays
                    // null.
                    val extras = c.getString(2)?.let { Base64.decode(it, Base64.NO_WRAP) }
                    // Priority is stored as a TransportPriority ordinal; a value outside the enum
                    // throws ArrayIndexOutOfBoundsException.
                    add(TransportContext(c.getString(0), extras, TransportPriority.values()[c.getInt(1)]))
                }
            }
        }
}
