package com.bumptech.glide.load.data

import java.io.IOException

/** Fetches the data of one model; cleanup releases it. */
interface ModelFetcher {
    @Throws(IOException::class)
    fun loadData(): Any

    /**
     * Releases what loadData opened.
     */
    fun cleanup()
}
