package loading

/** What a load delivers to. */
interface LoadTarget
