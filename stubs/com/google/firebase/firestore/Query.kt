// Stand-in for Firestore's query: answers with the documents it was built with.
package com.google.firebase.firestore

import com.google.android.gms.internal.measurement.Q1_2
import tasks.Task

/** A query over fixed documents. */
class Query(private val documents: List<Map<String, Any?>>) {
    fun get(source: String): Task = Q1_2.g(QuerySnapshot(documents, source == "cache"))
}
