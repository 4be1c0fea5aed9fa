package runnables

import android.graphics.Typeface
import callbacks.FontCallback

/** Delivers a result to a callback; kind 11 hands a typeface to a FontCallback. */
class ResultRunnable(private val callback: Any?, @JvmField val kind: Int, private val value: Any?) : Runnable {
    /**
     * A null callback does nothing, and the value must be a Typeface or null.
     */
    override fun run() {
        (callback as FontCallback?)?.onRetrieved(value as Typeface?)
    }
}
