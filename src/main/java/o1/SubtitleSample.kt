package o1

/** One encoded subtitle sample at a time (µs). */
class SubtitleSample(val timeUs: Long, val data: ByteArray)
