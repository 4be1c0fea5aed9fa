package app.runner

import java.util.concurrent.ExecutorService

/** Shuts down a pool that may already be gone. */
internal fun ExecutorService?.shutdown() {
    // A null receiver is ignored. shutdown does not interrupt tasks that are already running.
    this?.shutdown()
}
