package disposables

/** A cancellable link to a running source. */
interface Subscription {
    /**
     * DisposalHelper.set calls this on the subscription it replaces.
     */
    fun dispose()
}
