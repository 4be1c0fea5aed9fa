package io.sentry.cache.tape

/** Queue of objects, oldest first. */
interface e_2 {
    fun add(o: Any?)

    fun asList(): List<Any?>
}
