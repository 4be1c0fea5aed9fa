package t0

/** Listener bound to the player state [a]. */
class PlayerStateListener(@JvmField val a: PlayerState)
