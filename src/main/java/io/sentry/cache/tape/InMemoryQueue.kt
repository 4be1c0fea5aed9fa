/*
 * Both methods lock the instance, and asList returns a copy that later adds leave unchanged.
 */
package io.sentry.cache.tape

/** Queue kept in memory only. */
class InMemoryQueue : ObjectQueue {
    private val items = ArrayList<Any?>()

    @Synchronized
    override fun add(o: Any?) {
        items.add(o)
    }

    @Synchronized
    override fun asList(): List<Any?> = ArrayList(items)
}
