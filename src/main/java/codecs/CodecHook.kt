package codecs

/** The codec tracker a codec adapter reports to; the same one as i_2's codec controller. */
typealias CodecHook = control.CodecController
