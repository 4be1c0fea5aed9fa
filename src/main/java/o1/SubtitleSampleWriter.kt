package o1

/** Subtitle sample writer: keeps every sample in [c]; [b] writes one to [output]. [j] is the seek time (unset: -9223372036854775807). */
class SubtitleSampleWriter(private val output: (SubtitleSample) -> Unit) {
    @JvmField val c = ArrayList<SubtitleSample>()
    @JvmField var j = -9223372036854775807L

    fun b(sample: SubtitleSample) = output(sample)
}
