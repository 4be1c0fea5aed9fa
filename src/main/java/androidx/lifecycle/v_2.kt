package androidx.lifecycle

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/** A lifecycle registry: tells its observers of each event. */
class v_2 {
    @JvmField
    val observers = CopyOnWriteArrayList<Consumer<m_2>>()

    fun handleLifecycleEvent(event: m_2) {
        for (o in observers) o.accept(event)
    }
}
