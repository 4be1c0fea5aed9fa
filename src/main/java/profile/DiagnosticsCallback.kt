package profile

/** Receives diagnostics from the profile installer. */
interface DiagnosticsCallback {
    fun onProfileCompressed()
}
