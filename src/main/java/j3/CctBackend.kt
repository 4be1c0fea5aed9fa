package j3

/** CCT backend: request encoder [a], read timeout in ms [g]. */
class CctBackend(@JvmField val a: g5.JsonDataEncoder, @JvmField val g: Int)
