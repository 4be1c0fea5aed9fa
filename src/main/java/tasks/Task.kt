package tasks

import java.util.concurrent.CountDownLatch

/** A one-shot task: it finishes once, with a result or an exception; waiters block on its latch. */
open class Task {
    private val latch = CountDownLatch(1)
    /**
     * Volatile so isComplete reads the flag without taking the lock.
     */
    @Volatile
    private var done = false
    private var value: Any? = null
    private var error: Exception? = null

    val isComplete: Boolean get() = done
    val isSuccessful: Boolean get() = done && error == null
    val result: Any? get() = value
    val exception: Exception? get() = error

    /** Blocks until the task is complete. */
    @Throws(InterruptedException::class)
    fun await() = latch.await()

    /** A second completion throws IllegalStateException and leaves the first outcome. */
    @Synchronized
    internal fun complete(result: Any?, e: Exception?) {
        check(!done) { "Task is already complete" }
        // The value and error are written before done, so a reader that sees done also sees them.
        value = result
        error = e
        done = true
        // Released last, so await returns only once the outcome is set.
        latch.countDown()
    }
}
