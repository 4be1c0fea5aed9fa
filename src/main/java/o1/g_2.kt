package o1

/** One encoded subtitle sample at time [a] (µs). */
class g_2(val a: Long, val b: ByteArray)
