/*
 * Each constant holds a factory that builds a JCE engine from an algorithm name; CIPHER calls
 * Cipher.getInstance.
 */
package crypto

import java.security.GeneralSecurityException
import javax.crypto.Cipher

/** Factories of JCE engines. */
enum class CryptoEngines(@JvmField val factory: Factory) {
    CIPHER(Factory { Cipher.getInstance(it) });

    fun interface Factory {
        @Throws(GeneralSecurityException::class)
        fun getInstance(algorithm: String): Any
    }
}
