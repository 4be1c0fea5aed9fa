package subscription

/** A subscriber registered under a key. */
class Subscription
