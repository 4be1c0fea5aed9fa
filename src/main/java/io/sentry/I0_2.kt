package io.sentry

import app.glue.ResourceHolder

/** Called with a scope's current propagation context. */
interface I0_2 {
    fun a(previous: ResourceHolder?)
}
