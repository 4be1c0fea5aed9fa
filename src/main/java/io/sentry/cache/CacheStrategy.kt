package io.sentry.cache

import io.sentry.SentryOptions

/** Cache strategy under its options. */
class CacheStrategy(@JvmField val options: SentryOptions)
