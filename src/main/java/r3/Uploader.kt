package r3

/** Uploader; [i] is the client-metrics store. */
class Uploader(@JvmField val i: s3.SQLiteEventStore)
