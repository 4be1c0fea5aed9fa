package crash

/** A session-log task; kind 1 writes message at timestamp. */
class LogTask(
    private val controller: CrashController,
    private val timestamp: Long,
    private val message: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Any other kind does nothing.
        if (kind == 1) controller.writeToLog(timestamp, message)
    }
}
