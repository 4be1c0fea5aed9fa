package mediacodec

/** Same codec info as app.channel's. */
typealias CodecInfo = app.channel.CodecInfo
