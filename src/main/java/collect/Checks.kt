/*
 * Throws NullPointerException naming the entry when a key or value is null, checking the key
 * first.
 */
package collect

/** Argument checks for collection entries. */
object Checks {
    @JvmStatic
    fun checkEntry(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }
}
