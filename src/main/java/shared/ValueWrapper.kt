package shared

/** Holds a value for a role picked by [kind]: 16 a video-event queue, 0 a built ContentInfo. */
class ValueWrapper(@JvmField val kind: Int, @JvmField val value: Any?) {
    /**
     * Kind defaults to 0, the ContentInfo role.
     */
    constructor(value: Any?) : this(0, value)
}
