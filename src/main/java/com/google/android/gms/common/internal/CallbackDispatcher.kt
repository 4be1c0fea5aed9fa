package com.google.android.gms.common.internal

/** Marker for dispatchers that serve Play-services callbacks. */
interface CallbackDispatcher
