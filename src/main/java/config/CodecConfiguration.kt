package config

/** Same configuration as media's. */
typealias CodecConfiguration = media.CodecConfiguration
