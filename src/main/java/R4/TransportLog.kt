package R4

import android.util.Log

/** Transport runtime logging under "TRuntime.<component>" tags. */
object TransportLog {
    @JvmStatic
    fun t(name: String) = "TRuntime.$name"

    @JvmStatic
    fun o(name: String, msg: String, e: Throwable) {
        Log.e(t(name), msg, e)
    }

    @JvmStatic
    fun k(name: String, fmt: String, arg: Any?) {
        val tag = t(name)
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(fmt, arg))
    }
}
