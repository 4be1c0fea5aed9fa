package shared

/** Scroll feedback below API 35: none. */
class NoOpFeedbackProvider
