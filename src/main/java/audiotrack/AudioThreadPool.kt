package audiotrack

import java.util.concurrent.ExecutorService

/** The executor shared by track releases; whoever submits one does `activeCount++` under [lock]. */
object AudioThreadPool {
    @JvmField val lock = Any()
    /**
     * Read and change this and executor only while holding lock.
     */
    @JvmField var activeCount = 0
    @JvmField var executor: ExecutorService? = null
}
