package v0

/** An in-app message: the app's settings [a]..[g], instance id [h] and payload [i]. */
data class InAppMessage(
    val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: Any?,
    val h: String?, val i: Any?,
)
