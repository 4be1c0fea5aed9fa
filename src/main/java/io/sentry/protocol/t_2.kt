package io.sentry.protocol

import java.util.UUID

/** A trace id: 32 lowercase hex digits; a null UUID gives a random one. */
class t_2(uuid: UUID?) {
    private val id = (uuid ?: UUID.randomUUID()).toString().replace("-", "")

    override fun toString() = id
}
