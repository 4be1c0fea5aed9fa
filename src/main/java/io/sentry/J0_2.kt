package io.sentry

import app.glue.ResourceHolder
import io.sentry.protocol.t_2

/** The scope under options [j]: transaction [a] (guarded by [m]), replay id [c], session [k], propagation context [q]. */
class J0_2(@JvmField val j: SentryOptions) {
    @JvmField var a: Any? = null
    @JvmField var k: Session? = null
    @JvmField var q: ResourceHolder? = ResourceHolder(10)
    @JvmField val m = Any()
    var c: t_2? = null
        private set

    constructor(other: J0_2) : this(other.j) {
        a = other.a
        c = other.c
        k = other.k
        q = other.q?.let { ResourceHolder(it) }
    }

    fun b() {
        a = null
    }

    fun c(id: t_2?) {
        c = id
    }
}
