package io.flutter.plugin.platform

import android.view.View

/** A platform-view controller: the views Dart shows by id, served through its [handler]. */
open class PlatformViewsController {
    /**
     * Keyed by view id. Storing under an existing id replaces the earlier view.
     */
    @JvmField
    val views = HashMap<Int, View>()
    @JvmField
    var K = false
    @JvmField
    val accessibilityDelegate = AccessibilityDelegate()
    /**
     * The handler gets this during construction but reads the controller only when called.
     */
    @JvmField
    val handler = ViewsHandler(this)

    fun hasView(viewId: Int) = views.containsKey(viewId)

    fun getView(viewId: Int): View? = views[viewId]

    fun clearViews() = views.clear()
}
