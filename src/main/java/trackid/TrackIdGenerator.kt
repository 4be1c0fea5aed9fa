package trackid

/** Hands out track ids from [firstId] by [step]; the format id is [prefix] + track id. */
class TrackIdGenerator(private val prefix: String, firstId: Int, private val step: Int) {
    private var next = firstId
    @JvmField var trackId = 0
    @JvmField var formatId: String? = null

    fun generateNewId() {
        trackId = next
        next += step
        // With prefix "1/", first 1 and step 2, the ids are 1, 3, 5 and the format ids "1/1",
        // "1/3", "1/5".
        formatId = prefix + trackId
    }

    fun checkInitialized() {
        // formatId stays null until the first generateNewId.
        checkNotNull(formatId) { "generateNewId() must be called first" }
    }
}
