package r3

/** Work initializer: its event store and upload scheduler. */
class WorkInitializer(@JvmField val eventStore: s3.SQLiteEventStore, @JvmField val uploadScheduler: WorkScheduler)
