// Stand-in for Firestore's query result.
package com.google.firebase.firestore

/** Documents of a query and whether they came from the cache. */
class QuerySnapshot(private val documents: List<Map<String, Any?>>, @JvmField val fromCache: Boolean) {
    /** The stand-in holds no pending server timestamps, so every behaviour reads the same data. */
    fun getDocuments(serverTimestampBehavior: String): List<Map<String, Any?>> = documents
}
