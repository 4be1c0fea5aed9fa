// Stand-in for Firebase Auth: a signed-in uid (or none) and its id-token listeners, in memory.
package com.google.firebase.firestore.auth

/** Signed in as [uid], or signed out when null; signing in or out tells each id-token listener. */
class FirebaseAuthStub(private var uid: String? = null) : AuthSource {
    private val listeners = ArrayList<Runnable>()

    override fun getUid() = uid

    override fun addIdTokenListener(listener: Runnable) {
        // Unlike Firebase Auth, not called on registration.
        listeners.add(listener)
    }

    fun signIn(uid: String) = change(uid)

    fun signOut() = change(null)

    private fun change(uid: String?) {
        this.uid = uid
        listeners.forEach { it.run() }
    }
}
