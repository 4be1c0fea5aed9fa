package io.sentry

import java.util.Date

/** A session and its start. */
class Session(@JvmField val started: Date?)
