package m0

/** Player event payload. */
class c_2
