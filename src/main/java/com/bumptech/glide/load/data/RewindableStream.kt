package com.bumptech.glide.load.data

import imagedecode.BufferedImageStream
import java.io.InputStream

/** A rewindable image stream: marked (5 MiB) at its start. */
class RewindableStream(input: InputStream) {
    @JvmField
    val b = BufferedImageStream(input)

    init {
        b.mark(5242880)
    }
}
