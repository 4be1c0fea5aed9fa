package I4

/** Component factory: builds a component from the container. */
interface e_2 {
    fun i(container: t_2?): Any?
}
