package io.sentry

/** Type of an envelope item's payload. */
enum class SentryItemType { Event, Session, Transaction, UserFeedback, Profile, Statsd, Attachment, CheckIn, ReplayVideo, ClientReport }
