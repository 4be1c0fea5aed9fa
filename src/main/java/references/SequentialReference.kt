package references

import disposables.Subscription
import java.util.concurrent.atomic.AtomicReference

/** Holds the current subscription of a sequence; DisposalHelper swaps it. */
class SequentialReference : AtomicReference<Subscription?>()
