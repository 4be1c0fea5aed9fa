package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** What the Firebase plugins share: an unbounded pool, as init tasks wait on tasks in the same pool. */
object FlutterFirebasePlugin {
    /**
     * A bounded pool could deadlock once every thread waits on a queued task.
     */
    @JvmField val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
