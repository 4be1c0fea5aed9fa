package c4

/** Player event payload. */
class d0_2
