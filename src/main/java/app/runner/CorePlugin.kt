package app.runner

import android.content.Context

/** The Firebase core plugin of one engine. */
class CorePlugin(@JvmField val context: Context) {
    companion object {
        /** Auth domain given for each app name. */
        @JvmField val customAuthDomains = HashMap<String?, String>()
    }
}
