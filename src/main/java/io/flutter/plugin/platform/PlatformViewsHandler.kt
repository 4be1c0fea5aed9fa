/*
 * Declares the calls that drive platform views by integer view id. ViewsHandler carries them out
 * against the view map of a PlatformViewsController.
 */
package io.flutter.plugin.platform

import android.view.View
import embedding.ViewCreationRequest
import embedding.ViewResizeRequest
import embedding.ViewTouch
import io.flutter.view.AccessibilityBridge
import results.ResizeCallback

/** The platform-view calls Dart makes. */
interface PlatformViewsHandler {
    fun c(enabled: Boolean)

    fun d(bridge: AccessibilityBridge?)

    fun h(viewId: Int, width: Double, height: Double)

    /**
     * In ViewsHandler this stores the request's view through x and returns its id widened to Long.
     */
    fun i(request: ViewCreationRequest?): Long

    fun j(viewId: Int, direction: Int)

    fun k(viewId: Int): Boolean

    fun m(request: ViewResizeRequest, callback: ResizeCallback?)

    fun n(viewId: Int): View?

    fun p(viewId: Int)

    fun r()

    fun u(touch: ViewTouch)

    fun v(viewId: Int)

    fun x(request: ViewCreationRequest?)
}
