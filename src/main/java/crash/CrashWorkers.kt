package crash

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The crash reporter's serial workers. */
class CrashWorkers {
    /**
     * One thread, so submitted tasks run one at a time in submission order.
     */
    @JvmField val common: ExecutorService = Executors.newSingleThreadExecutor()
}
