package com.google.firebase.firestore

/** Error of a Firestore operation. */
class FirebaseFirestoreException(message: String?, cause: Throwable? = null) : Exception(message, cause)
