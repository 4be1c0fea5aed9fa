package t0

/** Listener bound to a player state. */
class PlayerStateListener(@JvmField val state: PlayerState)
