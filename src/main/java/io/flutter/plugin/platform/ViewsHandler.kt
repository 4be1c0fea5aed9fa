/*
 * Applies the platform-view calls to the view map, flags and accessibility delegate of the
 * PlatformViewsController held in controller, which is cast again on each call. Registering a view
 * under an id already in use replaces the old view.
 */
package io.flutter.plugin.platform

import android.view.View
import android.view.ViewGroup
import embedding.ViewCreationRequest
import embedding.ViewResizeRequest
import embedding.ViewTouch
import io.flutter.view.AccessibilityBridge
import results.ResizeCallback

/** Carries out the platform-view calls on the views of its [controller] (a PlatformViewsController). */
class ViewsHandler(@JvmField var controller: Any?) : PlatformViewsHandler {
    private val owner get() = controller as PlatformViewsController

    /**
     * getValue throws NoSuchElementException when no view has this id, whereas n returns null for
     * a missing id.
     */
    private fun view(id: Int) = owner.views.getValue(id)

    /**
     * Sizes are truncated toward zero, so 120.9 by 80.5 becomes 120 by 80. The new params are
     * returned so that m can report the applied size.
     */
    private fun resize(id: Int, width: Double, height: Double) =
        ViewGroup.LayoutParams(width.toInt(), height.toInt()).also { view(id).layoutParams = it }

    override fun c(enabled: Boolean) {
        owner.K = enabled
    }

    override fun d(bridge: AccessibilityBridge?) {
        owner.accessibilityDelegate.bridge = bridge
    }

    override fun h(viewId: Int, width: Double, height: Double) {
        resize(viewId, width, height)
    }

    /**
     * Returns only after x has stored the view; a null request throws inside x before anything is
     * stored.
     */
    override fun i(request: ViewCreationRequest?): Long {
        x(request)
        return request!!.viewId.toLong()
    }

    override fun j(viewId: Int, direction: Int) {
        view(viewId).layoutDirection = direction
    }

    override fun k(viewId: Int) = owner.hasView(viewId)

    override fun m(request: ViewResizeRequest, callback: ResizeCallback?) {
        val size = resize(request.viewId, request.width, request.height)
        callback?.resized(size.width, size.height)
    }

    override fun n(viewId: Int) = owner.getView(viewId)

    override fun p(viewId: Int) {
        owner.views.remove(viewId)
    }

    override fun r() = owner.clearViews()

    override fun u(touch: ViewTouch) {
        view(touch.viewId).dispatchTouchEvent(touch.event)
    }

    override fun v(viewId: Int) = view(viewId).clearFocus()

    override fun x(request: ViewCreationRequest?) {
        owner.views[request!!.viewId] = request.view
    }
}
