package model

/** An LRU cache of models and their resolved models, holding at most maxSize entries. */
class ModelCache(private val maxSize: Long) : LinkedHashMap<Any, Any>(16, 0.75f, true) {
    /**
     * Access order is on, so reads refresh entries; each insert past maxSize drops one eldest
     * entry.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?) = size > maxSize
}
