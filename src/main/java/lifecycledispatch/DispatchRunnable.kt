package lifecycledispatch

import androidx.lifecycle.LifecycleEvent
import androidx.lifecycle.LifecycleRegistry

/** Hands [event] to [registry] on its first run only. */
class DispatchRunnable(private val registry: LifecycleRegistry, private val event: LifecycleEvent) : Runnable {
    private var done = false

    override fun run() {
        // Later runs do nothing, so posting this twice never dispatches the event twice.
        if (done) return
        done = true
        registry.handleLifecycleEvent(event)
    }
}
