package availability

/** The Play-services availability check; g1_2 kind 14 keeps the shared instance. */
class ApiAvailability private constructor() {
    companion object {
        /**
         * The private constructor allows no instance but this one.
         */
        @JvmField
        val INSTANCE = ApiAvailability()
    }
}
