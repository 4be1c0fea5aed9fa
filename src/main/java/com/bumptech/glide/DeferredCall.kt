package com.bumptech.glide

/** Runnable by kind: 8 calls the function [target]. */
class DeferredCall(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        // Other kinds do nothing.
        if (kind == 8) (target as () -> Unit)()
    }
}
