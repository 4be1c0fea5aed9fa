package mediacodec

import android.os.HandlerThread

/** Supplies a new, unstarted thread for a codec adapter. */
fun interface ThreadSupplier {
    /**
     * The thread must not be started yet: initialize starts it, and a second start throws.
     */
    fun get(): HandlerThread
}
