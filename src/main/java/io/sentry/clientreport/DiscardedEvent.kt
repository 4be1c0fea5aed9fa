package io.sentry.clientreport

/** How many items ([quantity]) of a [category] were dropped for a [reason]. */
data class DiscardedEvent(@JvmField val reason: String?, @JvmField val category: String?, @JvmField val quantity: Long?)
