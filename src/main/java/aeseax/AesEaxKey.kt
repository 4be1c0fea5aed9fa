package aeseax

import bytesutil.ByteSequence
import keymaterial.SecretKeyBytes

/** An AES-EAX key: parameters, key bytes, the ciphertext prefix and the key id (null without prefix). */
class AesEaxKey(
    @JvmField val parameters: AesEaxParameters,
    @JvmField val keyBytes: SecretKeyBytes,
    @JvmField val outputPrefix: ByteSequence,
    @JvmField val idRequirement: Int?
)
