/*
 * Holds mutable SDK settings, each with a default and a getter. Scope, CacheUtils and the capture
 * strategies read them. Observers are kept in a copy-on-write list, so a loop over them sees a
 * snapshot even if an observer is added meanwhile.
 */
package io.sentry

import android.os.Looper
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** SDK settings: logger, serializer, cache dir, breadcrumb limit, scope observers, main-thread check. */
class SentryOptions {
    @JvmField var logger: ILogger = LOGCAT
    @JvmField var cacheDirPath: String? = null
    @JvmField var maxBreadcrumbs = 100
    /**
     * True only when the calling thread is the main looper's thread; every other thread gets
     * false.
     */
    @JvmField var mainThreadChecker = MainThreadChecker { Looper.getMainLooper().isCurrentThread }
    @JvmField val scopeObservers: MutableList<ScopeObserver> = CopyOnWriteArrayList()
    private val serializer = JsonSerializer()

    fun getLogger() = logger
    fun getSerializer() = serializer
    fun getCacheDirPath() = cacheDirPath
    fun getMaxBreadcrumbs() = maxBreadcrumbs
    fun getScopeObservers(): List<ScopeObserver> = scopeObservers
    fun getMainThreadChecker() = mainThreadChecker

    private companion object {
        /** Default logger: SentryLevel DEBUG..FATAL map in order onto Log.DEBUG..Log.ASSERT. */
        val LOGCAT = object : ILogger {
            override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
                val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
                // Adds the ordinal to Log.DEBUG, so DEBUG gives 3 and FATAL gives 3 + 4 = 7, which
                // is Log.ASSERT.
                Log.println(Log.DEBUG + level.ordinal, "Sentry", text)
            }
        }
    }
}
