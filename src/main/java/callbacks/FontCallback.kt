package callbacks

import android.graphics.Typeface

/** Receives the outcome of a font request. */
interface FontCallback {
    fun onRetrieved(typeface: Typeface?)
    /**
     * Called instead of onRetrieved when the request fails.
     */
    fun onFailed(reason: Int)
}
