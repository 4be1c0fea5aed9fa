package io.sentry.cache.tape

/** Queue kept in memory only. */
class b_2 : e_2 {
    private val items = ArrayList<Any?>()

    @Synchronized
    override fun add(o: Any?) {
        items.add(o)
    }

    @Synchronized
    override fun asList(): List<Any?> = ArrayList(items)
}
