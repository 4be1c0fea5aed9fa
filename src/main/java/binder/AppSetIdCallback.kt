package binder

import android.os.Binder
import android.os.Parcel
import location.ParcelUtil
import tasks.TaskCompletionSource

/** Callback of an App Set ID request: transaction 1 brings a status, the id and its scope. */
class AppSetIdCallback(private val source: TaskCompletionSource<Any?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Other transaction codes get the default Binder handling.
        if (code != 1) return super.onTransact(code, data, reply, flags)
        // Reads the status first, then the id string and the scope int; this order must match the
        // sender's.
        ParcelUtil.complete(data, source) { Pair(it.readString(), it.readInt()) }
        // Returning true tells the binder the transaction was handled.
        return true
    }
}
