package appset

import android.os.IBinder
import android.os.IInterface

/** Proxy of the bound App Set ID service. */
class AppSetService(@JvmField val remote: IBinder) : IInterface {
    /**
     * The binder of this proxy is the remote binder it wraps.
     */
    override fun asBinder() = remote
}
