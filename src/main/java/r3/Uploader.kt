package r3

/** Uploader over the client-metrics store. */
class Uploader(@JvmField val eventStore: s3.SQLiteEventStore)
