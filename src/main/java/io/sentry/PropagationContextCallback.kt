package io.sentry

import app.glue.ResourceHolder

/** Called with a scope's current propagation context. */
interface PropagationContextCallback {
    /**
     * May be null when the scope has no propagation context.
     */
    fun a(previous: ResourceHolder?)
}
