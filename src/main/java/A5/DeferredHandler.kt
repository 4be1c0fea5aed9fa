package A5

/** Handler run once a deferred dependency becomes available. */
interface DeferredHandler {
    /**
     * Called with the provider once the dependency is available; the provider may be null.
     */
    fun g(provider: Provider?)
}
