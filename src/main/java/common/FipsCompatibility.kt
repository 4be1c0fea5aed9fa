package common

/** Whether an algorithm may run: kind 0 always, kind 1 (not FIPS-approved) only outside FIPS-only mode. */
object FipsCompatibility {
    @JvmField
    var fipsOnly = false

    /**
     * Outside FIPS-only mode every kind passes. Inside it, only kind 0 passes.
     */
    @JvmStatic
    fun isCompatible(kind: Int) = kind == 0 || !fipsOnly
}
