// Stand-in for WorkManager's Room database (its AAR classes are not on this classpath): work ids only.
package androidx.work.impl

/** Enqueued work: id to the time scheduling was requested (-1 while not yet scheduled), in order. */
class WorkDatabase {
    @JvmField val enqueued = LinkedHashMap<String, Long>()
}
