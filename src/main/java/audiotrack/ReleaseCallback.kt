package audiotrack

/** Handed back to the listener of a released track. */
interface ReleaseCallback
