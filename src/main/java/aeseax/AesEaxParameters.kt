package aeseax

/** AES-EAX parameters: key size and prefix variant. */
class AesEaxParameters(@JvmField val keySizeBytes: Int, @JvmField val variant: AesEaxVariant)
