package extraction

/** Creates the output track for a track id and type (3 = text). */
interface TrackProvider {
    fun createTrack(id: Int, type: Int): SampleTrack
}
