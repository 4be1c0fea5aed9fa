package io.sentry.clientreport

import java.util.Date

/** The SDK's report of events it discarded, as of its [timestamp]. */
class ClientReport(@JvmField val timestamp: Date, @JvmField val discardedEvents: List<DiscardedEvent>)
