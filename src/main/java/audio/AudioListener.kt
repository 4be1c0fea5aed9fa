package audio

/** Hears when an audio track has been released. */
fun interface AudioListener {
    /**
     * The callback may be null.
     */
    fun onTrackReleased(info: audiotrack.ReleaseCallback?)
}
