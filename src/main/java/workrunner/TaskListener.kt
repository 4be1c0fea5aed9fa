package workrunner

/** A scheduler of work: drops what it holds for a finished id and takes work to run. */
interface TaskListener {
    /**
     * Called once per listener for each finished id, before any schedule call in the same run.
     */
    fun onResult(id: String)

    /**
     * Every listener gets the same list, which is never empty and holds at most
     * WorkConfig.maxSchedulerLimit ids.
     */
    fun schedule(ids: List<String>)
}
