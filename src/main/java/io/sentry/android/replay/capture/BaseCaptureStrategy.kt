package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.SentryId
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Replay capture strategy under options [a_4], with its current replay id and a background executor. */
abstract class BaseCaptureStrategy(@JvmField val a_4: SentryOptions, @JvmField var replayId: SentryId) {
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    fun i(): SentryId = replayId

    companion object {
        @JvmStatic
        fun g(owner: BaseCaptureStrategy): ExecutorService = owner.executor
    }
}
