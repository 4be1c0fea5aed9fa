package transportpriority

/** Priority of a transport context; stored in the event store by ordinal. */
enum class TransportPriority { DEFAULT, VERY_LOW, HIGHEST }
