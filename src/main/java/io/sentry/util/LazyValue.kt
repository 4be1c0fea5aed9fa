package io.sentry.util

/** A value computed once, on first [get], thread-safely; later calls return the same object. */
class LazyValue(initializer: () -> Any?) {
    /**
     * Kotlin's default lazy is synchronized. An initializer that throws is retried on the next
     * get.
     */
    private val value by lazy(initializer)

    fun get(): Any? = value
}
