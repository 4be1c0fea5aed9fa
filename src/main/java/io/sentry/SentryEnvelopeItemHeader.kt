package io.sentry

/** Envelope item header: the item type. */
class SentryEnvelopeItemHeader(@JvmField val type: SentryItemType?)
