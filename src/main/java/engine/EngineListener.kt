package engine

/** Marker for objects that switch an engine flag. */
interface EngineListener
