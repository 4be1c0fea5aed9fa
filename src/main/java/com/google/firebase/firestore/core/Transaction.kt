package com.google.firebase.firestore.core

import com.google.firebase.firestore.FirebaseFirestoreException

/** A Firestore transaction: [readVersions] holds the version of each document key it read. */
class Transaction {
    @JvmField val readVersions = HashMap<Any?, Any?>()

    companion object {
        /** Lookup continuation: a failed [task] throws; its key -> version map is recorded and returned. */
        @JvmStatic
        @Throws(FirebaseFirestoreException::class)
        fun recordVersions(tx: Transaction, task: tasks.Task?): Any? {
            if (!task!!.isSuccessful) {
                val e = task.exception
                // Any other failure is wrapped in a FirebaseFirestoreException, which keeps the
                // original as its cause.
                throw e as? FirebaseFirestoreException ?: FirebaseFirestoreException(e?.message, e)
            }
            val docs = task.result as Map<*, *>
            for ((key, version) in docs) {
                // A key read twice must keep one version. For example, v1 then v2 for the same key
                // fails the transaction.
                if (tx.readVersions.containsKey(key) && tx.readVersions[key] != version) {
                    throw FirebaseFirestoreException("Document version changed between two reads.")
                }
                tx.readVersions[key] = version
            }
            return docs
        }
    }
}
