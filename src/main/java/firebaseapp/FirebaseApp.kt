package firebaseapp

import android.content.Context

/** An initialized Firebase app. */
class FirebaseApp(@JvmField val name: String, @JvmField val options: FirebaseAppOptions, @JvmField val context: Context)
