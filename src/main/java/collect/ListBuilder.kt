package collect

/** Appends values in order; build gives a read-only copy. */
class ListBuilder(expectedSize: Int) {
    private val items = ArrayList<String>(expectedSize)

    fun add(element: String) {
        items.add(element)
    }

    /**
     * Each build copies, so later adds do not change lists already built.
     */
    fun build(): List<String> = java.util.Collections.unmodifiableList(ArrayList(items))
}
