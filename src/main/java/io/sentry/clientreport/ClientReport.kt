package io.sentry.clientreport

import java.util.Date

/** The SDK's report of events it discarded, as of [a]. */
class ClientReport(@JvmField val a: Date, @JvmField val b: List<DiscardedEvent>)
