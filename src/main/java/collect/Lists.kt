package collect

import java.util.Collections

/** List helpers. */
object Lists {
    /** An unmodifiable snapshot of the source's elements. */
    @JvmStatic
    fun copyOf(src: ElementSource?): List<Any?> = Collections.unmodifiableList(src!!.toMutableList())
}
