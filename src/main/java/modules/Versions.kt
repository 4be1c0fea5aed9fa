package modules

import android.content.Context

/** Looks up a module's version; 0 means none. */
interface Versions {
    fun getLocalVersion(context: Context?, moduleId: String?): Int
    fun getRemoteVersion(context: Context?, moduleId: String?, forceCheck: Boolean): Int
}
