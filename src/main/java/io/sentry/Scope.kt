package io.sentry

import app.glue.ResourceHolder
import io.sentry.protocol.SentryId

/** The scope under its options: a transaction (guarded by [lock]), replay id, session and propagation context. */
class Scope(@JvmField val options: SentryOptions) {
    @JvmField var transaction: Any? = null
    @JvmField var session: Session? = null
    @JvmField var propagationContext: ResourceHolder? = ResourceHolder(10)
    @JvmField val lock = Any()
    /**
     * Changed only through updateReplayId.
     */
    var replayId: SentryId? = null
        private set

    /**
     * The copy shares the transaction and session objects. Only the propagation context goes
     * through a new ResourceHolder.
     */
    constructor(other: Scope) : this(other.options) {
        transaction = other.transaction
        replayId = other.replayId
        session = other.session
        propagationContext = other.propagationContext?.let { ResourceHolder(it) }
    }

    fun clearTransaction() {
        transaction = null
    }

    fun updateReplayId(id: SentryId?) {
        replayId = id
    }
}
