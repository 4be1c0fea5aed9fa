package engine

/** Keeps the on/off state of each engine flag. */
class EngineController {
    @JvmField val flags = HashMap<String, Boolean>()

    /**
     * Synchronized so that writes from several threads don't corrupt the HashMap.
     */
    @Synchronized
    fun setFlag(key: String, enabled: Boolean) {
        flags[key] = enabled
    }
}
