package extraction

import mediaformat.MediaFormatInfo
import mediautil.ParsableBytes

/** One output track: takes its format, then sample bytes and their metadata. */
interface SampleTrack {
    fun format(format: MediaFormatInfo)

    fun sampleData(data: ParsableBytes, length: Int)

    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int)
}
