package io.sentry

import app.glue.ResourceHolder
import io.sentry.protocol.SentryId

/** The scope under options [j]: transaction [a] (guarded by [m]), replay id [c], session [k], propagation context [q]. */
class Scope(@JvmField val j: SentryOptions) {
    @JvmField var a: Any? = null
    @JvmField var k: Session? = null
    @JvmField var q: ResourceHolder? = ResourceHolder(10)
    @JvmField val m = Any()
    var c: SentryId? = null
        private set

    constructor(other: Scope) : this(other.j) {
        a = other.a
        c = other.c
        k = other.k
        q = other.q?.let { ResourceHolder(it) }
    }

    fun b() {
        a = null
    }

    fun c(id: SentryId?) {
        c = id
    }
}
