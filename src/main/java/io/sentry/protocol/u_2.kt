package io.sentry.protocol

/** An SDK package (name and version); equal when both match. */
data class u_2(val name: String?, val version: String?)
