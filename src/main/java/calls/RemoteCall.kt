package calls

import android.os.RemoteException

/** A call run against a connected client, completing the completion source it is given. */
interface RemoteCall {
    /**
     * target is the connected client and source the completion source; a RemoteException reaches
     * the caller.
     */
    @Throws(RemoteException::class)
    fun execute(target: Any?, source: Any?)
}
