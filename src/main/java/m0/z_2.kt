package m0

/** Media metadata. */
class z_2
