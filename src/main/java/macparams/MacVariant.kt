package macparams

/** The output prefix kind of a MAC key. */
class MacVariant private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val TINK = MacVariant("TINK")
        @JvmField val CRUNCHY = MacVariant("CRUNCHY")
        @JvmField val LEGACY = MacVariant("LEGACY")
        @JvmField val NO_PREFIX = MacVariant("NO_PREFIX")
    }
}
