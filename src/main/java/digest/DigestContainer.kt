package digest

import java.security.MessageDigest

/** Pooled holder of a message digest. */
class DigestContainer(@JvmField val messageDigest: MessageDigest)
