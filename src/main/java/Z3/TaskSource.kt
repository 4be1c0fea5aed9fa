package Z3

import tasks.Task

/** Completion source of the task `a`: `b(result)` succeeds it, `a(e)` fails it, once. */
open class TaskSource {
    @JvmField
    val a: Task = Task()

    fun a(e: Exception) = a.complete(null, e)

    fun b(result: Any?) = a.complete(result, null)
}
