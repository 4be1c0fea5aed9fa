package m6

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

/** Cue encoder. */
object CueEncoder {
    /** [durationUs], the cue count, then each cue as modified UTF-8. */
    @JvmStatic
    fun encode(cues: List<String>, durationUs: Long): ByteArray {
        val bytes = ByteArrayOutputStream()
        // DataOutputStream does not buffer, so toByteArray sees every byte without a flush.
        DataOutputStream(bytes).run {
            // Big-endian. Example: cues "a" and "b" give 8 + 4 + 3 + 3 = 18 bytes.
            writeLong(durationUs)
            writeInt(cues.size)
            // writeUTF adds a 2-byte length prefix, so a cue over 65535 encoded bytes throws
            // UTFDataFormatException.
            cues.forEach(::writeUTF)
        }
        return bytes.toByteArray()
    }
}
