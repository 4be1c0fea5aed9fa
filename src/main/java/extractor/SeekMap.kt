package extractor

/** Maps times to positions of a stream. */
interface SeekMap
