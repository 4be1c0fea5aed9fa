package embedding

/** Asks to give platform view [viewId] a new size in pixels. */
class ViewResizeRequest(@JvmField val viewId: Int, @JvmField val width: Double, @JvmField val height: Double)
