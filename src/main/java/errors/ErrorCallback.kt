package errors

/** Receives a location error code (2: a result arrived with no position callback). */
fun interface ErrorCallback {
    fun onError(code: Int)
}
