package I4

/** Component factory: builds a component from the container. */
interface ComponentFactory {
    /**
     * The container may be null, and so may the result.
     */
    fun i(container: ComponentContainer?): Any?
}
