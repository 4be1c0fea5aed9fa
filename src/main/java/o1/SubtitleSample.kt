package o1

/** One encoded subtitle sample at time [a] (µs). */
class SubtitleSample(val a: Long, val b: ByteArray)
