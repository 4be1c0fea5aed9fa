package o0

/** Cue group. */
class CueGroup
