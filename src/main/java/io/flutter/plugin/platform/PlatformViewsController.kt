package io.flutter.plugin.platform

import android.view.View

/** A platform-view controller: the views Dart shows by id, served through its handler [P]. */
open class PlatformViewsController {
    @JvmField
    val views = HashMap<Int, View>()
    @JvmField
    var K = false
    @JvmField
    val i = AccessibilityDelegate()
    @JvmField
    val P = ViewsHandler(this)

    fun k(viewId: Int) = views.containsKey(viewId)

    fun n(viewId: Int): View? = views[viewId]

    fun r() = views.clear()
}
