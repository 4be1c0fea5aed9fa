package helpers

/** Helpers for values sent on the platform channels. */
object ChannelValues {
    /**
     * Overwrites both keys. For example, base 2 and extent 5 give {baseKey: 2, extentKey: 5}.
     */
    @JvmStatic
    fun putRange(base: Int, map: MutableMap<String, Any?>, baseKey: String, extent: Int, extentKey: String) {
        map[baseKey] = base
        map[extentKey] = extent
    }

    /** "Brightness.dark" is 1, "Brightness.light" 2 (0 stays for "absent"). */
    @JvmStatic
    fun parseBrightness(name: String) = when (name) {
        "Brightness.dark" -> 1
        "Brightness.light" -> 2
        else -> throw NoSuchFieldException("No such Brightness: $name")
    }
}
