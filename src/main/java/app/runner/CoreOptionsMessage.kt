package app.runner

/** Firebase options as Dart sends them (and gets them back). */
class CoreOptionsMessage(
    @JvmField val apiKey: String?,
    @JvmField val applicationId: String?,
    @JvmField val messagingSenderId: String? = null,
    @JvmField val projectId: String? = null,
    @JvmField val authDomain: String? = null,
    @JvmField val databaseUrl: String? = null,
    @JvmField val storageBucket: String? = null,
    @JvmField val trackingId: String? = null,
)
