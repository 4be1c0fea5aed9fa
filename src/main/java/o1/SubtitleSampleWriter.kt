package o1

/** Subtitle sample writer: keeps every sample in [samples]; [write] hands one to [output]. [seekTimeUs] is the seek time (unset: -9223372036854775807). */
class SubtitleSampleWriter(private val output: (SubtitleSample) -> Unit) {
    @JvmField val samples = ArrayList<SubtitleSample>()
    @JvmField var seekTimeUs = -9223372036854775807L

    /**
     * write does not add to samples; callers append there themselves.
     */
    fun write(sample: SubtitleSample) = output(sample)
}
