package runnables

import callbacks.FontCallback

/** Tells the callback that the font request failed with [reason]. */
class FailureRunnable(private val callback: FontCallback?, private val reason: Int) : Runnable {
    override fun run() {
        // A null callback makes the run do nothing.
        callback?.onFailed(reason)
    }
}
