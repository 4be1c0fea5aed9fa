package transport

import com.google.android.gms.internal.measurement.UploadState

/** A flush of the measurement upload state. */
class TransportTask(@JvmField val state: UploadState)
