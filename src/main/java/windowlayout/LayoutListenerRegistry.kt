package windowlayout

import java.util.concurrent.CopyOnWriteArrayList

/** The registered layout listeners. */
class LayoutListenerRegistry {
    /**
     * Iteration works on a snapshot, so adding or removing listeners while callbacks run cannot
     * throw ConcurrentModificationException.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<LayoutListener>()
}
