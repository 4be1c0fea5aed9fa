package common

import transportpriority.TransportPriority

/** Transport context: the backend's name, optional extras and the priority. */
data class TransportContext(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: TransportPriority)
