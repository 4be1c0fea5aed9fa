package com.google.android.gms.internal.measurement

/** Upload state and its lock: a = flush scheduled, b = PayloadHolder, c = TransportHandler. */
class UploadState {
    @JvmField var a = false
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
}
