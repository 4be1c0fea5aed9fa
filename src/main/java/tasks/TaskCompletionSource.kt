package tasks

/** The completion source `Z3.TaskSource` under its Play-services name, typed by its result. */
open class TaskCompletionSource<T> : Z3.TaskSource()
