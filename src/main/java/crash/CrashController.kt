package crash

import java.io.File

/** A crash-reporting session: its start time, its workers and its log file. */
class CrashController(private val logFile: File) {
    @JvmField val startTime = System.currentTimeMillis()
    @JvmField val workers = CrashWorkers()

    /** Appends a log line stamped with ms since the session start. */
    fun writeToLog(timestamp: Long, message: String) {
        // Appends, so earlier lines stay.
        logFile.appendText("$timestamp $message\n")
    }
}
