package firestore

import com.google.firebase.firestore.FirebaseFirestore
import firebaseapp.FirebaseAppFactory

/** Keeps one Firestore instance per app. */
object FirestoreHelper {
    private val instances = HashMap<String, FirebaseFirestore>()

    /** The instance of [app] (the default app if null), created on first use. */
    @JvmStatic
    fun getFirestore(app: FirestoreContext?): FirebaseFirestore = synchronized(instances) {
        val name = app?.appName ?: FirebaseAppFactory.DEFAULT_NAME
        // Keyed by app name, so a null context and the default app share one instance.
        instances.getOrPut(name) { FirebaseFirestore(name) }
    }
}
