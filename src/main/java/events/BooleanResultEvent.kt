package events

import app.runner.CompletionListener

/** Tells [listener] whether the work succeeded. */
class BooleanResultEvent(private val success: Boolean, private val listener: CompletionListener?) : Runnable {
    override fun run() {
        // A null listener makes this a no-op.
        listener?.onComplete(success)
    }
}
