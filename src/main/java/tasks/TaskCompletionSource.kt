package tasks

/** Typed face of the completion source `Z3.i_2`. */
open class TaskCompletionSource<T> : Z3.TaskSource() {
    val task: Task get() = a

    fun setResult(result: T) = b(result)

    fun setException(e: Exception) = a(e)
}
