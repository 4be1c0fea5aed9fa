/*
 * Maps Dart's read options to the names Firestore uses and turns a query snapshot into a map for
 * Dart. Each call stands alone, and an option string it does not know throws
 * IllegalArgumentException instead of falling back to a default.
 */
package converters

import com.google.firebase.firestore.QuerySnapshot

/** Turns Dart's read options into Firestore's and query results into Dart's map form. */
object SnapshotConverter {
    @JvmStatic
    fun toSource(source: String?): String = when (source) {
        // A null source counts as "serverAndCache", so both give "default".
        null, "serverAndCache" -> "default"
        "server", "cache" -> source
        else -> throw IllegalArgumentException("Unknown source: $source")
    }

    @JvmStatic
    fun toServerTimestampBehavior(behavior: String?): String = when (behavior) {
        null, "none" -> "none"
        "estimate", "previous" -> behavior
        else -> throw IllegalArgumentException("Unknown server timestamp behavior: $behavior")
    }

    /**
     * A null snapshot throws here; behavior is passed to getDocuments unchanged.
     */
    @JvmStatic
    fun toQuerySnapshotResult(snapshot: QuerySnapshot?, behavior: String): Map<String, Any?> = mapOf(
        "documents" to snapshot!!.getDocuments(behavior),
        "metadata" to mapOf("isFromCache" to snapshot.fromCache),
    )
}
