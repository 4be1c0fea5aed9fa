package o1

/** Decoded cues shown from a start time for a duration (µs), and the end time that gives. */
class CuesWithTiming(val cues: List<String>, val startTimeUs: Long, val durationUs: Long) {
    /**
     * Example: a start of 1,000,000 µs and a duration of 500,000 µs end at 1,500,000 µs.
     */
    val endTimeUs: Long get() = startTimeUs + durationUs
}
