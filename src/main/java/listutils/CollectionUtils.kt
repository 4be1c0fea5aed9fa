package listutils

/** List helpers. */
object CollectionUtils {
    /** A list of [items] in order, nulls kept. */
    @JvmStatic
    fun listOf(items: Array<Any?>): List<Any?> = ArrayList(items.asList())
}
