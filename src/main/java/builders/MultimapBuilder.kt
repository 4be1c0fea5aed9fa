package builders

import collect.HeaderMap

/** Collects header values per name; map stays null until the first value. */
class MultimapBuilder {
    /**
     * Set as a whole by CollectionFactory.copyOf.
     */
    @JvmField var map: HeaderMap? = null
}
