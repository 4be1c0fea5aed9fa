package io.sentry.cache

import io.sentry.SentryOptions

/** Scope cache persisted under its options. */
class ScopeCache(@JvmField val options: SentryOptions)
