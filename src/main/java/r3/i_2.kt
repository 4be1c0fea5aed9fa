package r3

/** Work initializer: event store [b], upload scheduler [c]. */
class i_2(@JvmField val b: s3.i_2, @JvmField val c: WorkScheduler)
