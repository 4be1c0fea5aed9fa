package io.sentry.clientreport

/** How many items ([c]) of a category ([b]) were dropped for a reason ([a]). */
data class DiscardedEvent(@JvmField val a: String?, @JvmField val b: String?, @JvmField val c: Long?)
