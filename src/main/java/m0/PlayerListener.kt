package m0

/** Player listener; every event does nothing by default. */
interface PlayerListener {
    /**
     * Each default ignores its event, so implementers override only what they need.
     */
    fun w(metadata: MediaMetadata) {}

    fun A(p: c_2) {}

    fun e(cues: o0.CueGroup) {}

    fun C(p: B_2) {}

    fun o(p: c4.d0_2) {}
}
