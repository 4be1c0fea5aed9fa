/*
 * Writes the request into a safe parcel: the header first, then fields 1 to 3 always and field 4
 * only when impersonation is set, and finishHeader closes the header opened at start.
 */
package request

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as W
import parcel.SafeParcelWriter

/** Request for the last known location; fields 1-4 in a safe parcel. */
class LastLocationRequest(
    @JvmField val maxUpdateAgeMillis: Long,
    @JvmField val granularity: Int,
    @JvmField val bypass: Boolean,
    @JvmField val impersonation: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginHeader(20293, dest)
        W.writeLong(dest, 1, maxUpdateAgeMillis)
        W.writeInt(dest, 2, granularity)
        W.writeBoolean(dest, 3, bypass)
        // A null value is skipped, so field 4 is left out of the parcel entirely.
        impersonation?.let { W.writeString(dest, 4, it, false) }
        SafeParcelWriter.finishHeader(start, dest)
    }
}
