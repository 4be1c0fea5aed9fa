package m0

/** Player event payload. */
class B_2
