package t3

/** Critical section run by the event store's guard. */
interface b_2 {
    fun b(): Any?
}
