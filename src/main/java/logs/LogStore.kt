package logs

/** Store of a session's log lines. */
interface LogStore {
    fun writeToLog(timestamp: Long, message: String?)
    fun getLogAsBytes(): ByteArray?
    fun getLogAsString(): String?
    fun closeLogFile()
    fun deleteLogFile()
}
