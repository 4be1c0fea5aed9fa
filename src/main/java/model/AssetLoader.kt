package model

import android.content.res.AssetManager
import android.net.Uri

/** Loads file:///android_asset/ Uris through the factory's fetchers. */
class AssetLoader(private val assets: AssetManager, kind: Int, private val factory: AssetFetcherFactory) : ModelLoader {
    override fun buildFetcher(model: Uri): com.bumptech.glide.load.data.ModelFetcher? {
        val segments = model.pathSegments
        if (model.scheme != "file" || segments.size < 2 || segments[0] != "android_asset") return null
        return factory.newFetcher(assets, segments.drop(1).joinToString("/"))
    }
}
