package io.sentry.android.core.internal.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import io.sentry.android.core.BuildInfoProvider

/** Runs a callback once, on the main thread, after a view's next draw. */
object FirstDrawDoneListener {
    /**
     * Before API 26 a detached view's observer is not merged on attach, so the draw listener is then
     * added only once the view is attached.
     */
    @JvmStatic
    fun registerForNextDraw(view: View, onDraw: Runnable?, info: BuildInfoProvider?) {
        // The callback always runs on the main thread, whichever thread registers.
        val main = Handler(Looper.getMainLooper())
        val listener = object : ViewTreeObserver.OnDrawListener {
            var fired = false

            override fun onDraw() {
                // Draws can repeat before the posted removal runs, and this flag keeps the
                // callback to one run.
                if (fired) return
                fired = true
                // A draw listener cannot be removed while draw listeners are being called.
                main.postAtFrontOfQueue {
                    view.viewTreeObserver.removeOnDrawListener(this)
                    onDraw?.run()
                }
            }
        }
        // A null provider counts as below 26, so a detached view then waits for attach.
        if (view.isAttachedToWindow || (info?.getSdkInfoVersion() ?: 0) >= 26) {
            view.viewTreeObserver.addOnDrawListener(listener)
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.addOnDrawListener(listener)
                    // Removed after the first attach so that a later reattach adds no second draw
                    // listener.
                    v.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }
}
