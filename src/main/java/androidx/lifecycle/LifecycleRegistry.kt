package androidx.lifecycle

import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/** A lifecycle registry: tells its observers of each event. */
class LifecycleRegistry {
    @JvmField
    val observers = CopyOnWriteArrayList<Consumer<LifecycleEvent>>()

    fun handleLifecycleEvent(event: LifecycleEvent) {
        for (o in observers) o.accept(event)
    }
}
