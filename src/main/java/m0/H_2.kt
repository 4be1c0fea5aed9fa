package m0

/** Player listener; every event does nothing by default. */
interface H_2 {
    fun w(metadata: z_2) {}

    fun A(p: c_2) {}

    fun e(cues: o0.c_2) {}

    fun C(p: B_2) {}

    fun o(p: c4.d0_2) {}
}
