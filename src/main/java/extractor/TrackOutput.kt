package extractor

/** An extractor's output track. */
typealias TrackOutput = extraction.SampleTrack
