package video

/** A video player event for Dart: its [name] (e.g. "initialized") and values. */
data class VideoEvent(val name: String, val fields: List<Any?>)
