package com.bumptech.glide.load.data

import android.content.res.AssetManager
import java.io.InputStream

/** Fetches an asset as an InputStream, closed on cleanup. */
class AssetStreamFetcher(private val assets: AssetManager, private val path: String, kind: Int) : ModelFetcher {
    private var stream: InputStream? = null

    /**
     * The opened stream is kept so cleanup can close it.
     */
    override fun loadData(): Any = assets.open(path).also { stream = it }

    override fun cleanup() {
        // A second cleanup does nothing, since stream is cleared.
        stream?.close()
        stream = null
    }
}
