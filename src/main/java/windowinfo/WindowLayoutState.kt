package windowinfo

import android.graphics.Rect

/** A window's layout: the bounds of its display features (folds, hinges). */
data class WindowLayoutState(val displayFeatures: List<Rect>)
