package embedding

import android.view.View

/** Asks to show [view], made by its factory, as platform view [viewId]. */
class ViewCreationRequest(@JvmField val viewId: Int, @JvmField val view: View)
