package app.channel

import java.io.IOException

/** Creates, configures and starts a codec for a configuration. */
interface CodecAdapterFactory {
    /**
     * Throws IOException when the codec cannot be created. The caller owns the returned adapter
     * and must release it.
     */
    @Throws(IOException::class)
    fun createAdapter(configuration: media.CodecConfiguration): CodecAdapter
}
