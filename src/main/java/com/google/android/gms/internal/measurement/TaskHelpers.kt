package com.google.android.gms.internal.measurement

import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import tasks.Task

/** Task helpers: await a task, make a completed one, run a named background job. */
object TaskHelpers {
    /** Blocks until [task] completes; returns its result or throws ExecutionException. */
    @JvmStatic
    fun await(task: Task): Any? {
        task.await()
        // Failure wraps the task's exception; success returns the result, which may be null.
        task.exception?.let { throw ExecutionException(it) }
        return task.result
    }

    /** A task already succeeded with [value]. */
    @JvmStatic
    fun forResult(value: Any?): Task = Z3.TaskSource().apply { setResult(value) }.task

    /** Runs [task] on [executor]; a rejection or a throw is logged under [taskName], never rethrown. */
    @JvmStatic
    fun submit(executor: ExecutorService, options: SentryOptions, taskName: String, task: Runnable) {
        // One logger serves both failure paths, so rejected and failing tasks log the same
        // message.
        val log = { e: Throwable -> options.getLogger().log(SentryLevel.ERROR, "Failed to execute task $taskName", e) }
        try {
            executor.submit {
                try {
                    task.run()
                } catch (e: Throwable) {
                    log(e)
                }
            }
        } catch (e: RejectedExecutionException) {
            log(e)
        }
    }
}
