package io.sentry.android.replay.capture

import io.sentry.SentryOptions
import io.sentry.protocol.t_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Replay capture strategy under options [a_4], with its current replay id and a background executor. */
abstract class d_2(@JvmField val a_4: SentryOptions, @JvmField var replayId: t_2) {
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    fun i(): t_2 = replayId

    companion object {
        @JvmStatic
        fun g(owner: d_2): ExecutorService = owner.executor
    }
}
