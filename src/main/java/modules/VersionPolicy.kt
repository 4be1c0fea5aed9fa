package modules

import android.content.Context

/** Chooses which copy of a module to load. */
interface VersionPolicy {
    /**
     * A version of 0 from versions means that copy is absent.
     */
    fun selectModule(context: Context?, moduleId: String?, versions: Versions): SelectionResult
}
