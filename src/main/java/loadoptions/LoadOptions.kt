package loadoptions

/** Options of a load. */
class LoadOptions
