// Stand-in for Firestore's query: answers with the documents it was built with.
package com.google.firebase.firestore

import com.google.android.gms.internal.measurement.TaskHelpers
import tasks.Task

/** A query over fixed documents. */
class Query(private val documents: List<Map<String, Any?>>) {
    fun get(source: String): Task = TaskHelpers.forResult(QuerySnapshot(documents, source == "cache"))
}
