package com.google.android.gms.internal.measurement

/** Upload state and its lock: whether a flush is scheduled, the PayloadHolder and the TransportHandler. */
class UploadState {
    @JvmField var flushScheduled = false
    @JvmField var payloadHolder: Any? = null
    @JvmField var transportHandler: Any? = null
}
