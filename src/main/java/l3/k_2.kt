package l3

import transportpriority.TransportPriority

/** Transport context: backend name [a], optional extras [b], priority [c]. */
data class k_2(@JvmField val a: String, @JvmField val b: ByteArray?, @JvmField val c: TransportPriority)
