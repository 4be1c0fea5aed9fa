package aeseax

/** The output prefix kind of an AES-EAX key. */
class AesEaxVariant private constructor(private val name: String) {
    /**
     * The private constructor means only the three constants below exist, so identity comparison
     * is enough.
     */
    override fun toString() = name

    companion object {
        @JvmField val TINK = AesEaxVariant("TINK")
        @JvmField val CRUNCHY = AesEaxVariant("CRUNCHY")
        @JvmField val NO_PREFIX = AesEaxVariant("NO_PREFIX")
    }
}
