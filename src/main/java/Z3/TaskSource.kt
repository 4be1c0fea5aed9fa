package Z3

import tasks.Task

/** Completion source of its [task]: [setResult] succeeds it, [setException] fails it, once. */
open class TaskSource {
    @JvmField
    val task: Task = Task()

    /**
     * Both setters complete the same task; a result and an exception are never passed together.
     */
    fun setException(e: Exception) = task.complete(null, e)

    fun setResult(result: Any?) = task.complete(result, null)
}
