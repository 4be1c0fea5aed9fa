package com.google.android.gms.internal.measurement

/** CMAC subkey doubling in GF(2^128). */
object Gf128 {
    /** Shifts the 16-byte [block] left by one bit; XORs 0x87 into the last byte when the top bit was set. */
    @JvmStatic
    fun dbl(block: ByteArray): ByteArray {
        require(block.size == 16) { "block must be 16 bytes" }
        val r = ByteArray(16) {
            // Carries the top bit of the next byte into this one; the last byte gets 0.
            val low = if (it < 15) (block[it + 1].toInt() and 0xFF) ushr 7 else 0
            ((block[it].toInt() shl 1) or low).toByte()
        }
        // A negative first byte means the top bit was set. Reducing by x^7+x^2+x+1 then XORs in
        // 0x87, so 0x80 followed by zeros doubles to zeros ending in 0x87.
        if (block[0] < 0) r[15] = (r[15].toInt() xor 0x87).toByte()
        return r
    }
}
