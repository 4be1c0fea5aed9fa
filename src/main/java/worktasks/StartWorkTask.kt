package worktasks

import workruntime.Processor
import workruntime.WorkId

/** Hands a start request for [id] to the processor. */
class StartWorkTask(private val processor: Processor, private val id: WorkId, private val foreground: Boolean, private val reason: Int) : Runnable {
    /**
     * The result is dropped, so a start for work that already runs silently does nothing.
     */
    override fun run() {
        processor.startWork(id, foreground, reason)
    }
}
