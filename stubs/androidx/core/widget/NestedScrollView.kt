// Stand-in for androidx.core's NestedScrollView, whose constructor needs androidx.core's generated R.
package androidx.core.widget

import android.content.Context
import android.widget.FrameLayout

/** A scrolling container (plain FrameLayout here). */
class NestedScrollView(context: Context) : FrameLayout(context)
