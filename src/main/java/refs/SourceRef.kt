package refs

import sources.Source

/** Refers to the source that g1_2 kind 26 listens to. */
class SourceRef {
    /**
     * Null until a source is assigned, so readers must handle null.
     */
    @JvmField
    var source: Source? = null
}
