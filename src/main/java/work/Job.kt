package work

/** A unit of work run on the handler it is posted to. */
fun interface Job : Runnable
