package embedding

import android.view.MotionEvent

/** A touch for platform view [viewId]. */
class ViewTouch(@JvmField val viewId: Int, @JvmField val event: MotionEvent)
