package app.channel

import android.content.Context

/** Holds a context for the component of the given kind. */
class ContextComponent(@JvmField val context: Context, @JvmField val kind: Int)
