package io.sentry.protocol

import java.util.UUID

/** A trace id: 32 lowercase hex digits; a null UUID gives a random one. */
class SentryId(uuid: UUID?) {
    /**
     * 32 hex digits with the dashes removed, for example 8f3c2b1a9d4e4f6071a2b3c4d5e6f708.
     */
    private val id = (uuid ?: UUID.randomUUID()).toString().replace("-", "")

    override fun toString() = id
}
