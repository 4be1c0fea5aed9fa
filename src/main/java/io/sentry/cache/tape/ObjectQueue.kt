package io.sentry.cache.tape

/** Queue of objects, oldest first. */
interface ObjectQueue {
    fun add(o: Any?)

    /**
     * FileObjectQueue's list drops the oldest records beyond its file's max.
     */
    fun asList(): List<Any?>
}
