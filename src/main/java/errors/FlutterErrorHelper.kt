package errors

import app.runner.ResultCallback
import java.util.concurrent.ExecutionException

/** Sends a failure to Dart once, unwrapped from the ExecutionException of an awaited task. */
object FlutterErrorHelper {
    @JvmStatic
    fun sendError(result: ResultCallback, e: Exception) {
        // An ExecutionException with no cause is sent as it is.
        result.error(if (e is ExecutionException) e.cause ?: e else e)
    }
}
