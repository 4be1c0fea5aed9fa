package video

/** A player error, sent to Dart as a "VideoError". */
data class VideoErrorEvent(val message: String?)
