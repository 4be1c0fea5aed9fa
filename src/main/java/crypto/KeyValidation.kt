package crypto

import java.security.InvalidAlgorithmParameterException

/** Key size checks. */
object KeyValidation {
    /** Allows only 16- and 32-byte AES keys. */
    @JvmStatic
    fun validateAesKeySize(sizeInBytes: Int) {
        // The message gives bits, so 24 bytes reports as invalid key size 192.
        if (sizeInBytes != 16 && sizeInBytes != 32) throw InvalidAlgorithmParameterException(
            "invalid key size ${sizeInBytes * 8}; only 128-bit and 256-bit AES keys are supported"
        )
    }
}
