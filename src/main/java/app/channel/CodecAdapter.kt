package app.channel

/** A configured, started MediaCodec behind one interface; it owns the codec. */
interface CodecAdapter {
    /**
     * Releases the codec this adapter owns.
     */
    fun release()
}
