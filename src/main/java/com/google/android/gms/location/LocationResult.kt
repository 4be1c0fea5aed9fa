package com.google.android.gms.location

import android.location.Location

/** Locations delivered together, newest last. */
class LocationResult(@JvmField val a: List<Location>)
