package extractor

import extraction.SampleTrack
import extraction.TrackProvider

/** An extractor's output: its tracks are created through [track]. */
interface ExtractorOutput : TrackProvider {
    fun track(id: Int, type: Int): TrackOutput

    fun endTracks()

    fun seekMap(seekMap: SeekMap?)

    /**
     * Implementations only need to provide track.
     */
    override fun createTrack(id: Int, type: Int): SampleTrack = track(id, type)
}
