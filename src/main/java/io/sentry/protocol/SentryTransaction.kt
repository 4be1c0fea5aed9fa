package io.sentry.protocol

/** A finished transaction and its child spans. */
class SentryTransaction(@JvmField val spans: List<*>)
