package A5

/** Handler run once a deferred dependency becomes available. */
interface a_2 {
    fun g(provider: c_2?)
}
