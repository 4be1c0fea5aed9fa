package com.google.firebase.firestore.auth

/** The auth component as Firestore uses it: the signed-in uid and token-change notices. */
interface AuthSource {
    /**
     * A null uid is reported to the provider's listener like any other user value.
     */
    fun getUid(): String?

    fun addIdTokenListener(listener: Runnable)
}
