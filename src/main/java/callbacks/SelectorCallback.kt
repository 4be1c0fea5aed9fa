package callbacks

import app.glue.ResourceHolder
import extraction.SampleTrack
import mediautil.ParsableBytes
import seiqueue.SeiMessageQueue

/** Kind 13: writes an SEI cc_data payload as one key-frame sample to each caption track of the holder. */
class SelectorCallback(private val kind: Int, private val target: Any?) : SeiMessageQueue.Consumer {
    override fun consume(timeUs: Long, data: ParsableBytes) {
        check(kind == 13) { "Unknown kind $kind" }
        @Suppress("UNCHECKED_CAST")
        val outputs = (target as ResourceHolder).second as Array<SampleTrack?>
        // The payload is a flags byte, then em_data, then 3-byte caption entries.
        val flags = data.readUnsignedByte()
        data.position++ // em_data
        if (flags and 0x40 == 0) return
        // The low 5 bits count 3-byte entries: flags 0x45 give 5 * 3 = 15 bytes.
        val size = (flags and 0x1F) * 3
        val start = data.position
        for (out in outputs) {
            if (out == null) continue
            // Rewound for each track so every track reads the same bytes.
            data.position = start
            out.sampleData(data, size)
            out.sampleMetadata(timeUs, 1, size, 0)
        }
    }
}
