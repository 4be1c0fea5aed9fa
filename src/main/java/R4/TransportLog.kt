/*
 * Builds "TRuntime."-prefixed log tags, always logs errors, and logs debug messages only when that
 * tag is loggable at DEBUG.
 */
package R4

import android.util.Log

/** Transport runtime logging under "TRuntime.<component>" tags. */
object TransportLog {
    @JvmStatic
    fun tag(name: String) = "TRuntime.$name"

    @JvmStatic
    fun error(name: String, msg: String, e: Throwable) {
        Log.e(tag(name), msg, e)
    }

    @JvmStatic
    fun debug(name: String, fmt: String, arg: Any?) {
        val tag = tag(name)
        // Formatting runs only after the check passes.
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(fmt, arg))
    }
}
