package s3

/** Event store settings: how long an event is kept, in ms. */
class StoreConfig(@JvmField val maxEventAgeMillis: Long)
