package io.sentry.protocol

/** A finished transaction; [L] holds its child spans. */
class SentryTransaction(@JvmField val L: List<*>)
