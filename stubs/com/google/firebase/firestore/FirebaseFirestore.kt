// Stand-in for Firestore's client and backend: an in-memory set of bundle-loaded named queries.
package com.google.firebase.firestore

import com.google.android.gms.internal.measurement.TaskHelpers
import tasks.Task

/** In-memory Firestore of one app. */
class FirebaseFirestore(@JvmField val appName: String) {
    @JvmField val namedQueries = HashMap<String, Query>()

    /** The query a loaded bundle registered under [name], or null. */
    fun getNamedQuery(name: String?): Task = TaskHelpers.forResult(namedQueries[name])
}
