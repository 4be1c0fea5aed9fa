package j3

/** CCT backend: its request encoder and read timeout in ms. */
class CctBackend(@JvmField val encoder: g5.JsonDataEncoder, @JvmField val readTimeout: Int)
