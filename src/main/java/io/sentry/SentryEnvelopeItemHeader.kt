package io.sentry

/** Envelope item header; [c] is the item type. */
class SentryEnvelopeItemHeader(@JvmField val c: SentryItemType?)
