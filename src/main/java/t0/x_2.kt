package t0

/** Listener bound to the player state [a]. */
class x_2(@JvmField val a: PlayerState)
