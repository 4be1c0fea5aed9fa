package video

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException

/** Points a retriever or an extractor at a media source. */
interface MediaInitializer {
    fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?)

    /**
     * Throws IOException when the extractor cannot open the data.
     */
    @Throws(IOException::class)
    fun initializeExtractor(extractor: MediaExtractor, data: Any?)
}
