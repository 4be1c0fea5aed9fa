package windowlayout

import android.app.Activity
import java.util.function.Consumer
import windowinfo.WindowLayoutState

/** A layout callback for one activity, with the last layout it got. */
class LayoutListener(@JvmField val activity: Activity, @JvmField val callback: Consumer<WindowLayoutState>) {
    /**
     * Null until a layout has been stored for this listener; the window layout test expects it to
     * hold the instance that was delivered, not an equal copy.
     */
    @JvmField
    var lastLayout: WindowLayoutState? = null
}
