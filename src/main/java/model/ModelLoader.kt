package model

import android.net.Uri

/** Turns a model into a data fetcher, or null when the model is not handled. */
interface ModelLoader {
    /**
     * Null tells the caller that this loader does not handle the model.
     */
    fun buildFetcher(model: Uri): com.bumptech.glide.load.data.ModelFetcher?
}
