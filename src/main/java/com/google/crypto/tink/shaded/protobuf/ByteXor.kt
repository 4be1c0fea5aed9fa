/*
 * XORs byte ranges into a new array, from offsets in two arrays or over two equal-length arrays.
 */
package com.google.crypto.tink.shaded.protobuf

/** Byte-array XOR. */
object ByteXor {
    /** r[i] = a[offA + i] xor b[offB + i] for i < len. */
    @JvmStatic
    fun xor(offA: Int, offB: Int, len: Int, a: ByteArray, b: ByteArray): ByteArray {
        // Subtracting len from the size avoids overflow; for example, offA 3 with len 2 needs
        // a.size of at least 5.
        require(len >= 0 && offA >= 0 && offB >= 0 && offA <= a.size - len && offB <= b.size - len) {
            "offsets and length fall outside the arrays"
        }
        return ByteArray(len) { (a[offA + it].toInt() xor b[offB + it].toInt()).toByte() }
    }

    @JvmStatic
    fun xor(x: ByteArray, y: ByteArray): ByteArray {
        require(x.size == y.size) { "arrays differ in length" }
        return xor(0, 0, x.size, x, y)
    }
}
