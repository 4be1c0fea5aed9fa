package o1

/** Subtitle sample writer: keeps every sample in [c]; [b] writes one to [output]. [j] is the seek time (unset: -9223372036854775807). */
class h_2(private val output: (g_2) -> Unit) {
    @JvmField val c = ArrayList<g_2>()
    @JvmField var j = -9223372036854775807L

    fun b(sample: g_2) = output(sample)
}
