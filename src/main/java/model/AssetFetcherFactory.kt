package model

import android.content.res.AssetManager

/** Makes the fetcher for one asset path. */
interface AssetFetcherFactory {
    /**
     * path is relative to the assets root and excludes the android_asset segment.
     */
    fun newFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.ModelFetcher
}
