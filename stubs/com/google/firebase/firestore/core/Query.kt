// Stand-in for Firestore's core query: names the collection it reads.
package com.google.firebase.firestore.core

/** A query over one collection. */
class Query(@JvmField val collection: String)
