package firestore

/** The app a Firestore call from Dart is for. */
class FirestoreContext(@JvmField val appName: String)
