package io.sentry

import java.util.Date

/** A session; [a_4] is its start. */
class Session(@JvmField val a_4: Date?)
