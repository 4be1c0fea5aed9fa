package status

/** Status of an API call; only carried along with its value. */
class CallStatus
