package enums

/** Ordinal helpers for encoded-name lookups: values are 1..n, ordinals 0..n-1. */
object Ordinals {
    /**
     * all(3) is [1, 2, 3] and ordinal(1) is 0.
     */
    @JvmStatic
    fun all(n: Int) = IntArray(n) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int) = value - 1
}
