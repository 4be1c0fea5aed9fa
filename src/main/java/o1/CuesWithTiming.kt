package o1

/** Decoded cues [a] shown from [b] for [c] (µs); [d] is the end time. */
class CuesWithTiming(val a: List<String>, val b: Long, val c: Long) {
    val d: Long get() = b + c
}
