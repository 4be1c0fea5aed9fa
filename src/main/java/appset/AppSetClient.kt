package appset

/** Client connected to the App Set ID service. */
class AppSetClient(private val service: AppSetService) {
    /**
     * Typed as Any, so the caller must cast it back to use the proxy.
     */
    fun getService(): Any = service
}
