package mediacodec

/** HTTP/2 settings: values indexed by setting id, and a bit per id that is set. */
class SettingsTable {
    @JvmField
    var setBits = 0
    @JvmField
    val values = IntArray(10)

    /**
     * index is a setting id from 0 to 9; for example, isSet(4) tests bit value 16.
     */
    fun isSet(index: Int): Boolean = setBits and (1 shl index) != 0
}
