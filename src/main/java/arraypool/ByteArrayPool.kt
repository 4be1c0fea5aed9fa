package arraypool

/** Glide's pool of reusable arrays. */
typealias ByteArrayPool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
