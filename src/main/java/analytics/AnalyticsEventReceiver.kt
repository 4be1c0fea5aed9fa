package analytics

import android.os.Bundle

/** Receives analytics events as they are logged. */
interface AnalyticsEventReceiver {
    /**
     * Called for each logged event with its name and parameters.
     */
    fun logEvent(name: String, params: Bundle)
}
