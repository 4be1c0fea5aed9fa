package location

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import tasks.TaskCompletionSource

/** Nullable Parcelables as a presence int (0 or 1) then the object. */
object ParcelUtil {
    @JvmStatic
    fun writeParcelable(p: Parcel, v: Parcelable?) {
        if (v == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            // Written with flags 0, after the 1; readParcelable reads it back in that order.
            v.writeToParcel(p, 0)
        }
    }

    @JvmStatic
    fun <T : Parcelable> readParcelable(p: Parcel, creator: Parcelable.Creator<T>): T? =
        if (p.readInt() == 0) null else creator.createFromParcel(p)

    /** Reads a callback's Status; completes the source with `value(p)`, or with ApiException. */
    @JvmStatic
    fun complete(p: Parcel, source: TaskCompletionSource<Any?>, value: (Parcel) -> Any?) {
        // A missing Status counts as an internal error, so the task fails with ApiException.
        val status = readParcelable(p, Status.CREATOR) ?: Status.RESULT_INTERNAL_ERROR
        // value(p) reads the rest of the parcel only on success.
        if (status.isSuccess) source.setResult(value(p)) else source.setException(ApiException(status))
    }
}
