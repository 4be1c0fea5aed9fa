package r3

/** Work initializer: event store [b], upload scheduler [c]. */
class WorkInitializer(@JvmField val b: s3.SQLiteEventStore, @JvmField val c: WorkScheduler)
