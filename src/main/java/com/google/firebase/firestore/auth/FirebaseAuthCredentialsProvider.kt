package com.google.firebase.firestore.auth

/** Firestore credentials: follows the auth component's user once it appears; [listener] hears each change. */
class FirebaseAuthCredentialsProvider(private val listener: (String?) -> Unit) {
    @JvmField var auth: AuthSource? = null
    @JvmField var user: String? = null

    @Synchronized
    private fun onToken() {
        // Runs under the provider's lock, so comparing and updating user and calling the listener
        // happen as one step. Each change is reported once, even across threads.
        val uid = auth?.getUid()
        if (uid != user) {
            user = uid
            listener(uid)
        }
    }

    companion object {
        /** Adopts the now-available auth component of [provider] and reports its current user. */
        @JvmStatic
        fun onAuthAvailable(p: FirebaseAuthCredentialsProvider, provider: A5.Provider?) {
            val auth = provider!!.get() as AuthSource
            // Set under the same lock that onToken takes, so a token notice on another thread sees
            // the new auth.
            synchronized(p) { p.auth = auth }
            auth.addIdTokenListener { p.onToken() }
            // Reports the current user at once. If a notice already ran, user is equal and nothing
            // is repeated.
            p.onToken()
        }
    }
}
