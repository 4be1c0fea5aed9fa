// Stand-in for Firestore's client and backend: collections held in memory.
package com.google.firebase.firestore.core

import Z3.TaskSource

/** In-memory collections of documents. */
class FirestoreClient(@JvmField val collections: Map<String, List<Map<String, Any?>>>) {
    companion object {
        /** Completes [source] with each aggregate of [list] ("count", "sum:field") over [query]. */
        @JvmStatic
        fun runAggregateQuery(client: FirestoreClient?, query: Query?, list: List<Any?>?, source: TaskSource?) {
            try {
                val docs = client!!.collections[query!!.collection].orEmpty()
                source!!.setResult(list!!.associateWith { agg ->
                    when {
                        agg == "count" -> docs.size.toLong()
                        // Sums as Double even for integers, unlike Firestore's Long.
                        agg is String && agg.startsWith("sum:") ->
                            docs.sumOf { (it[agg.substring(4)] as Number?)?.toDouble() ?: 0.0 }
                        else -> throw IllegalArgumentException("Unknown aggregate: $agg")
                    }
                })
            } catch (e: Exception) {
                source?.setException(e)
            }
        }
    }
}
