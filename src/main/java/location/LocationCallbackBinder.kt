package location

import android.location.Location
import android.os.Binder
import android.os.Parcel
import tasks.TaskCompletionSource

/** Location callback; kind 1 delivers one Location (or null) to the task on transaction 1. */
class LocationCallbackBinder(@JvmField val kind: Int, private val source: TaskCompletionSource<Any?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Other codes go to Binder's default handling.
        if (code != 1) return super.onTransact(code, data, reply, flags)
        // The Status comes first in the parcel, then the presence-flagged Location.
        ParcelUtil.complete(data, source) { ParcelUtil.readParcelable(it, Location.CREATOR) }
        // True marks the transaction as handled.
        return true
    }
}
