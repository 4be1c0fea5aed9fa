package io.sentry

/** Marker of scope callbacks. */
interface ScopeCallbackMarker
