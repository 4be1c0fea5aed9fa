package mediacodec

/** Same factory as app.channel's. */
typealias CodecAdapterFactory = app.channel.CodecAdapterFactory
