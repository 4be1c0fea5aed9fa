package W5

import android.os.Handler
import android.os.Looper
import app.runner.TaskRunnable

/** A result sink that hands errors to the [sink] on the main thread; the final sink overrides [error]. */
open class ResultSink(@JvmField val sink: Any?) {
    open fun error(code: String?, message: String?, details: Any?) {
        // A new main-looper Handler is made for each call, so the error reaches the sink later,
        // not during this call.
        Handler(Looper.getMainLooper()).post(TaskRunnable(this, code, message, details, 6))
    }
}
