package trackformat

import extraction.SampleTrack
import mediaformat.FormatBuilder

/** Writes a built format to a track. */
object TrackFormatWriter {
    /**
     * The builder is built on each call, and the track receives the result.
     */
    @JvmStatic
    fun writeFormat(b: FormatBuilder, t: SampleTrack) = t.format(b.build())
}
