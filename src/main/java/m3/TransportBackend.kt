package m3

/** A transport backend, looked up by name in the runtime's registry. */
interface TransportBackend
