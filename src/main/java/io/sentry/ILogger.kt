package io.sentry

/** The SDK's logger: each call form ends in the first [log]. */
interface ILogger {
    fun log(level: SentryLevel, message: String, throwable: Throwable?)

    /**
     * Implementers need only the three-argument log. These two forward with a null or reordered
     * throwable.
     */
    fun log(level: SentryLevel, message: String) = log(level, message, null)

    fun log(level: SentryLevel, throwable: Throwable?, message: String) = log(level, message, throwable)
}
