/*
 * Severity levels in rising order; the default logger maps them onto logcat priorities by ordinal.
 */
package io.sentry

enum class SentryLevel { DEBUG, INFO, WARNING, ERROR, FATAL }
