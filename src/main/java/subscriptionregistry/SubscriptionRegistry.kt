package subscriptionregistry

import subscription.Subscription

/** Subscriptions by key; the map is also the lock. */
class SubscriptionRegistry {
    /**
     * Synchronize on this map before reading or changing it or its sets.
     */
    @JvmField
    val subscriptionsByKey = HashMap<String, MutableSet<Subscription>>()
}
