package apiexceptions

import com.google.android.gms.common.api.Status

/** A failed API call, carrying its [status]. */
class StatusException(@JvmField val status: Status?) : Exception(status?.let { "${it.statusCode}: ${it.statusMessage}" })
