// Stand-in for Play services' location manager service: the remote binder behind LocationService.
package location

import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader as R

/** Answers 7 in the reply, 82 and 90 through the request's callback, with [location]. */
class LocationServiceStub(private val status: Status, private val location: Location?) : Binder() {
    @JvmField
    var lastCode = 0

    /**
     * Every request gets the fixed location given at construction, whatever it asks for, unlike
     * the Play services location service, which reports the device's location.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 7 && code != 82 && code != 90) return super.onTransact(code, data, reply, flags)
        data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService")
        lastCode = code
        var callback: IBinder? = null
        if (code != 7) {
            data.readInt()
            data.setDataPosition(R.validateObjectHeader(data))
            if (code == 82) callback = data.readStrongBinder()
        }
        if (code == 90 && data.readInt() != 0) {
            val end = R.validateObjectHeader(data)
            while (data.dataPosition() < end) {
                val h = R.readHeader(data)
                if (R.getFieldId(h) == 3) callback = R.readIBinder(data, h) else R.skipUnknownField(data, h)
            }
        }
        reply?.writeNoException()
        if (callback == null) {
            ParcelUtil.writeParcelable(reply!!, location)
        } else {
            val out = Parcel.obtain()
            ParcelUtil.writeParcelable(out, status)
            ParcelUtil.writeParcelable(out, location)
            callback.transact(1, out, null, FLAG_ONEWAY)
            out.recycle()
        }
        return true
    }
}
