package listeners

/** A callback kept by g1_2 kind 26 beside its source. */
interface Callback
