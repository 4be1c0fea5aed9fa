/*
 * Closes a resource that may be null; an IOException is logged under the Crashlytics tag instead
 * of thrown.
 */
package crashlyticscommon

import android.util.Log
import java.io.Closeable
import java.io.IOException

/** Closes quietly, logging a failure. */
object CloseHelper {
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
