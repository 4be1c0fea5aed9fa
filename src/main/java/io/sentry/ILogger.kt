package io.sentry

/** The SDK's logger: every call form the SDK uses ends in [log]. */
interface ILogger {
    fun log(level: SentryLevel, message: String, throwable: Throwable?)

    fun o(level: SentryLevel, message: String) = log(level, message, null)

    fun x(level: SentryLevel, throwable: Throwable?, message: String) = log(level, message, throwable)

    fun z(level: SentryLevel, message: String, throwable: Throwable?) = log(level, message, throwable)
}
