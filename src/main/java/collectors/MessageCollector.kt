package collectors

/** Records how one call to Dart ended: [result] or an error ([code], [message], [details]). */
class MessageCollector(@JvmField val kind: Int) {
    /**
     * done only says that an outcome arrived. result stays null after an error, and code stays
     * null after a success.
     */
    @JvmField var done = false
    @JvmField var result: Any? = null
    @JvmField var code: String? = null
    @JvmField var message: String? = null
    @JvmField var details: Any? = null

    fun success(value: Any?) {
        done = true
        result = value
    }

    /**
     * Fields are not cleared between calls.
     */
    fun error(code: String, message: String?, details: Any?) {
        done = true
        this.code = code
        this.message = message
        this.details = details
    }
}
