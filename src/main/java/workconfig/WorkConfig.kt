package workconfig

/** Work settings: at most [maxSchedulerLimit] pending items are handed over at once. */
class WorkConfig(@JvmField val maxSchedulerLimit: Int)
