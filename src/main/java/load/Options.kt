package load

/** Options of a load. */
class Options
