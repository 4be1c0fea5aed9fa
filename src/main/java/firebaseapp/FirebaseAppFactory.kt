package firebaseapp

import android.content.Context

/** Creates and keeps the Firebase apps by name. */
object FirebaseAppFactory {
    const val DEFAULT_NAME = "[DEFAULT]"
    @JvmField val apps = HashMap<String, FirebaseApp>()

    /** Registers a new app under [name] (the default name if null); a taken name throws. */
    @JvmStatic
    fun initialize(context: Context, name: String?, options: FirebaseAppOptions): FirebaseApp = synchronized(apps) {
        val key = name ?: DEFAULT_NAME
        // Throws IllegalStateException. A null name and "[DEFAULT]" refer to the same app.
        check(key !in apps) { "FirebaseApp name $key already exists!" }
        // Keeps the application context where there is one, so the app doesn't hold a
        // shorter-lived context.
        FirebaseApp(key, options, context.applicationContext ?: context).also { apps[key] = it }
    }
}
