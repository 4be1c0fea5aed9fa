package shared

import android.location.Location

/** Receives each new position. */
fun interface PositionCallback {
    /**
     * Called for each location delivered to the client.
     */
    fun onPosition(location: Location)
}
