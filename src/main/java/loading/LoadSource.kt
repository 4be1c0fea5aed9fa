package loading

/** Where a load reads from. */
interface LoadSource
