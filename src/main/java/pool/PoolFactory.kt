package pool

/** Makes a new object for an object pool. */
interface PoolFactory {
    fun create(): Any
}
