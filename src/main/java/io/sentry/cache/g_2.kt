package io.sentry.cache

import io.sentry.SentryOptions

/** Scope cache persisted under options [a]. */
class g_2(@JvmField val a: SentryOptions)
