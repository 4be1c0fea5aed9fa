package provider

/** Holds the payload waiting to be sent, or null. */
class PayloadHolder(@JvmField var payload: Any?)
