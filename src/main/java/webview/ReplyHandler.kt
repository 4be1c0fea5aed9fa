package webview

/** The reply of the onReceivedHttpError call; handled as [ReplyCallback] does. */
class ReplyHandler(kind: Int, target: Any?) : ReplyCallback(kind, target)
