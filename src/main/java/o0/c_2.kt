package o0

/** Cue group. */
class c_2
