package t0

/** Player state: current metadata [f0]. */
class PlayerState(@JvmField var f0: m0.MediaMetadata)
