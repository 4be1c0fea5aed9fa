package transport

import com.google.android.gms.internal.measurement.W1_2

/** A flush of the measurement upload state. */
class TransportTask(@JvmField val state: W1_2)
