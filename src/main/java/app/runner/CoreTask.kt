/*
 * Runnable that completes a task source with an app's name and options in the form Dart receives.
 * The auth domain comes from the plugin's shared per-name map, not from the app options, and any
 * exception fails the source.
 */
package app.runner

import firebaseapp.FirebaseApp
import Z3.TaskSource

/** Kind 0: completes [source] with the init response of [app], whose auth domain the plugin keeps. */
class CoreTask(plugin: CorePlugin, private val app: FirebaseApp, private val source: TaskSource, kind: Int) : Runnable {
    override fun run() {
        try {
            val o = app.options
            source.setResult(
                CoreInitResponse(
                    app.name,
                    CoreOptionsMessage(
                        o.apiKey, o.applicationId, o.messagingSenderId, o.projectId,
                        CorePlugin.customAuthDomains[app.name], o.databaseUrl, o.storageBucket, o.trackingId
                    )
                )
            )
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
