package keymaterial

import bytesutil.ByteSequence

/** Secret key material. */
class SecretKeyBytes(@JvmField val bytes: ByteSequence)
