package s3

/** Event store settings: [d] is how long an event is kept, in ms. */
class StoreConfig(@JvmField val d: Long)
