package io.sentry.cache

import io.sentry.SentryOptions

/** Cache strategy under options [a_4]. */
class CacheStrategy(@JvmField val a_4: SentryOptions)
