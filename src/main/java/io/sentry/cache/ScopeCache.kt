package io.sentry.cache

import io.sentry.SentryOptions

/** Scope cache persisted under options [a]. */
class ScopeCache(@JvmField val a: SentryOptions)
