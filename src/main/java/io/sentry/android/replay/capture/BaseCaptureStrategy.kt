package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.SentryId
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Replay capture strategy under its options, with its current replay id and a background executor. */
abstract class BaseCaptureStrategy(@JvmField val options: SentryOptions, @JvmField var replayId: SentryId) {
    /**
     * Created on first use, so a strategy that never submits work starts no thread.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    fun currentReplayId(): SentryId = replayId

    companion object {
        /**
         * Lets code outside the class reach the private executor.
         */
        @JvmStatic
        fun executorOf(owner: BaseCaptureStrategy): ExecutorService = owner.executor
    }
}
