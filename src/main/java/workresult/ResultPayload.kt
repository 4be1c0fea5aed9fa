package workresult

/** The work item a result is for. */
class ResultPayload(@JvmField val id: String)
