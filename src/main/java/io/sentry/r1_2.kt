package io.sentry

/** Marker of scope callbacks. */
interface r1_2
