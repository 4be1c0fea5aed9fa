package c4

/** Text output: hands each decoded cue set to [output]. */
class F_2(private val output: (o1.a_2) -> Unit) {
    fun a(cues: o1.a_2) = output(cues)
}
