package executors

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Runs each task on the callback handler's thread. */
class CallbackExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // post returns false when the handler's looper is quitting. The task is then rejected
        // rather than silently lost.
        if (!handler.post(command)) throw RejectedExecutionException("$handler is shutting down")
    }
}
