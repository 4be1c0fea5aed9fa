package io.sentry.clientreport

/** Counter key: a discard reason and a data category. */
data class ClientReportKey(@JvmField val reason: String?, @JvmField val category: String?)
