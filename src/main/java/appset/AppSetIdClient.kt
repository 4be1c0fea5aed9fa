package appset

import android.os.RemoteException
import io.sentry.hints.i_2
import tasks.Task
import tasks.TaskCompletionSource

/** Public App Set ID API over a connected client. */
class AppSetIdClient(private val client: AppSetClient) {
    /** Task of the app set id, as Pair(id, scope). */
    fun getAppSetIdInfo(): Task {
        val source = TaskCompletionSource<Any?>()
        try {
            // A RemoteException thrown while starting the call fails the task instead of
            // propagating.
            i_2(this).execute(client, source)
        } catch (e: RemoteException) {
            source.setException(e)
        }
        // Returned at once; it completes later.
        return source.task
    }
}
