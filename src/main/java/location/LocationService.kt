package location

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

/** Proxy of the bound location manager service. */
class LocationService(@JvmField val remote: IBinder) : IInterface {
    override fun asBinder() = remote

    /** A parcel holding the service token. */
    fun obtainData(): Parcel = Parcel.obtain().apply {
        // The token must be the first thing in the parcel.
        writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService")
    }

    /** Sends [data], rethrows a reported exception; both parcels are recycled. */
    @Throws(RemoteException::class)
    fun call(code: Int, data: Parcel) {
        // data is recycled here too, so callers must not touch it after call returns.
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            // Rethrows an exception that the service wrote into the reply.
            reply.readException()
        } finally {
            // Runs even when transact or readException throws.
            data.recycle()
            reply.recycle()
        }
    }
}
