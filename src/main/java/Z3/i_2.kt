package Z3

/** Completion source of the task `a`: `b(result)` succeeds it, `a(e)` fails it, once. */
open class i_2 {
    @JvmField
    val a: h_2 = h_2()

    fun a(e: Exception) = a.complete(null, e)

    fun b(result: Any?) = a.complete(result, null)
}
