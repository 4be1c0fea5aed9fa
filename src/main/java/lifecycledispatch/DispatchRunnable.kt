package lifecycledispatch

import androidx.lifecycle.m_2
import androidx.lifecycle.v_2

/** Hands [event] to [registry] on its first run only. */
class DispatchRunnable(private val registry: v_2, private val event: m_2) : Runnable {
    private var done = false

    override fun run() {
        if (done) return
        done = true
        registry.handleLifecycleEvent(event)
    }
}
