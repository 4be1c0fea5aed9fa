package engine

/** Poolable holder that locks a resource while it is in use. */
class LockedResource
