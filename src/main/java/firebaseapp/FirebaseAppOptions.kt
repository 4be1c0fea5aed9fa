package firebaseapp

/** Options of one Firebase app (keep this parameter order). */
class FirebaseAppOptions(
    @JvmField val applicationId: String?,
    @JvmField val apiKey: String?,
    @JvmField val databaseUrl: String?,
    @JvmField val trackingId: String?,
    @JvmField val messagingSenderId: String?,
    @JvmField val storageBucket: String?,
    @JvmField val projectId: String?,
)
