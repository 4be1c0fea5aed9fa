package observers

import disposables.Subscription

/** Observer of a source that completes or fails. */
interface CompletionObserver {
    /**
     * subscription may be null, and implementations must accept that.
     */
    fun onSubscribe(subscription: Subscription?)
    fun onComplete()
    fun onError(error: Throwable)
}
