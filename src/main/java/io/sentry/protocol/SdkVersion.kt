package io.sentry.protocol

/** The SDK's name and version, sent in envelope headers. */
class SdkVersion(@JvmField val name: String?, @JvmField val version: String?)
