package control

/** The loudness tracker of codecs (ResourceHolder of a kind other than 10). */
typealias CodecController = app.glue.ResourceHolder
