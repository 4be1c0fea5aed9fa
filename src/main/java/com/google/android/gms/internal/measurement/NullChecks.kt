package com.google.android.gms.internal.measurement

/** Null checks naming the value. */
object NullChecks {
    /** Returns v, or throws NullPointerException(name) when it is null. */
    @JvmStatic
    fun <T> checkNotNull(name: String, v: T?): T = v ?: throw NullPointerException(name)
}
