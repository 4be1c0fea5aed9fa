package mediacodec

/** Holds the event sink (a channels.EventEmitter) of a listening Dart stream. */
class SinkHolder(@JvmField var sink: Any?)
