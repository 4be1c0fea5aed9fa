package com.bumptech.glide.load.data

import imagedecode.BufferedImageStream
import java.io.InputStream

/** A rewindable image stream: marked (5 MiB) at its start. */
class RewindableStream(input: InputStream) {
    @JvmField
    val stream = BufferedImageStream(input)

    init {
        // Up to 5242880 bytes (5 MiB) can be read and still be undone with reset.
        stream.mark(5242880)
    }
}
