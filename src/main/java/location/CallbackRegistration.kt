/*
 * Serializes a location callback registration as a safe parcel. It writes a header with a
 * placeholder length, then numbered fields 1 to 5, skipping any null one, then patches the real
 * body length into the header. A reader therefore sees only the fields that are present.
 */
package location

import android.app.PendingIntent
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as W
import parcel.SafeParcelWriter

/** Where a location result goes; type 4 means only `callback` is set. Fields 1-5 in a safe parcel. */
class CallbackRegistration(
    @JvmField val type: Int,
    @JvmField val listener: IBinder?,
    @JvmField val callback: IBinder?,
    @JvmField val pendingIntent: PendingIntent?,
    @JvmField val tag: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // beginHeader writes the id word and a zero length and returns the body start.
        // finishHeader needs that start to compute and fill in the length, so it must run after
        // every field is written.
        val start = SafeParcelWriter.beginHeader(20293, dest)
        W.writeInt(dest, 1, type)
        listener?.let { W.writeIBinder(dest, 2, it, false) }
        callback?.let { W.writeIBinder(dest, 3, it, false) }
        pendingIntent?.let { W.writeParcelable(dest, 4, it, flags, false) }
        tag?.let { W.writeString(dest, 5, it, false) }
        SafeParcelWriter.finishHeader(start, dest)
    }
}
