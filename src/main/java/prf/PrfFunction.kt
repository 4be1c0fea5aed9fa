/*
 * Computes an AES-CMAC of a message, returning outputLength bytes, and may throw
 * GeneralSecurityException.
 */
package prf

import java.security.GeneralSecurityException

/** A pseudo-random function (AES-CMAC). */
interface PrfFunction {
    @Throws(GeneralSecurityException::class)
    fun computeAesCmac(outputLength: Int, message: ByteArray): ByteArray
}
