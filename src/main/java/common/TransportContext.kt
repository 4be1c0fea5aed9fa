package common

import transportpriority.TransportPriority

/** Transport context: backend name [a], optional extras [b], priority [c]. */
data class TransportContext(@JvmField val a: String, @JvmField val b: ByteArray?, @JvmField val c: TransportPriority)
