package results

/** Told the size a platform view got. */
fun interface ResizeCallback {
    /**
     * Called with the new width and height the view received.
     */
    fun resized(width: Int, height: Int)
}
