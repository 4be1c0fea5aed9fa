package io.sentry.cache

import io.sentry.SentryOptions
import java.io.File

/** Cache directory helpers. */
object CacheUtils {
    /** `<cache dir>/<name>`, created if missing; null when no cache dir is set. */
    @JvmStatic
    fun ensureDir(options: SentryOptions, name: String): File? =
        options.getCacheDirPath()?.let { File(it, name).apply { mkdirs() } }
}
