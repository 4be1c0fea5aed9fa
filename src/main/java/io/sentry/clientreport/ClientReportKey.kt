package io.sentry.clientreport

/** Counter key: discard reason [a] and data category [b]. */
data class ClientReportKey(@JvmField val a: String?, @JvmField val b: String?)
