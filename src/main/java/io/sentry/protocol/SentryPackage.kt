package io.sentry.protocol

/** An SDK package (name and version); equal when both match. */
data class SentryPackage(val name: String?, val version: String?)
