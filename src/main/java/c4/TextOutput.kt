package c4

/** Text output: hands each decoded cue set to [output]. */
class TextOutput(private val output: (o1.CuesWithTiming) -> Unit) {
    /**
     * Runs output on the caller's thread, once per cue set.
     */
    fun onCues(cues: o1.CuesWithTiming) = output(cues)
}
