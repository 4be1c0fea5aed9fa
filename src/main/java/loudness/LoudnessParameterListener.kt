package loudness

import android.os.Bundle

/** Adjusts the loudness parameters sent to a codec. */
fun interface LoudnessParameterListener {
    fun onLoudnessParameterUpdate(params: Bundle): Bundle

    /**
     * DEFAULT returns the same Bundle instance it was given.
     */
    companion object {
        /** Leaves the parameters unchanged. */
        @JvmField
        val DEFAULT = LoudnessParameterListener { it }
    }
}
