package io.sentry

import java.util.UUID

/** A span id: 16 random lowercase hex digits. */
class SpanId {
    /**
     * These are the first 16 of a random UUID's 32 hex digits, for example 3f2a9c1e7b4d4a60. The
     * 13th digit is always 4.
     */
    private val id = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

    override fun toString() = id
}
