package replies

/** The answer to one method call. */
interface Reply {
    fun success(result: Any?)

    /**
     * Message may be null, and details carries any extra error value.
     */
    fun error(code: String, message: String?, details: Any?)
}
