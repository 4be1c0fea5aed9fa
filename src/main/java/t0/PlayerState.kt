package t0

/** Player state: its current metadata. */
class PlayerState(@JvmField var metadata: m0.MediaMetadata)
