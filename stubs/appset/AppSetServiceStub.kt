// Stand-in for Play services' App Set ID service: the remote binder that AppSetService talks to.
package appset

import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import location.ParcelUtil

/** Answers request 1 by calling its callback with [status], [id] and [scope]. */
class AppSetServiceStub(private val status: Status, private val id: String, private val scope: Int) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService")
        // Request fields are skipped unread; every caller gets the same id and scope.
        if (data.readInt() != 0) data.setDataPosition(SafeParcelReader.validateObjectHeader(data))
        val callback = data.readStrongBinder()
        val out = Parcel.obtain()
        ParcelUtil.writeParcelable(out, status)
        out.writeString(id)
        out.writeInt(scope)
        callback.transact(1, out, null, FLAG_ONEWAY)
        out.recycle()
        reply?.writeNoException()
        return true
    }
}
