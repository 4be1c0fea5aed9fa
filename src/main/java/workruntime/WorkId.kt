package workruntime

/** Identifies a piece of work. */
data class WorkId(val id: String)
