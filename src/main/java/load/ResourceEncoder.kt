package load

import java.io.File

/** Writes a resource to a disk-cache file. */
interface ResourceEncoder {
    fun getEncodeStrategy(options: Options?): Int
    /**
     * Data and options may be null, but the file is never null.
     */
    fun encode(data: Any?, file: File, options: Options?): Boolean
}
