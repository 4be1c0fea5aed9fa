package io.sentry.cache

import audio.AudioListener
import audiotrack.ReleaseCallback
import work.Job

/** Posted work: kind 20 runs the job [second]; kind 21 tells the listener [first] the track was released. */
class PostedTask(private val first: Any?, private val kind: Int, private val second: Any?) : Runnable {
    override fun run() {
        // Any kind other than 20 is treated as 21. Wrong argument types throw ClassCastException.
        if (kind == 20) (second as Job).run() else (first as AudioListener).onTrackReleased(second as ReleaseCallback?)
    }
}
