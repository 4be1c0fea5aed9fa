package io.sentry.cache.tape

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/** File queue of byte records: magic, count, then length-prefixed records; keeps the newest [max]. */
class QueueFile(private val file: File, private val raf: RandomAccessFile, private val max: Int) {
    init {
        // Reads the header at construction, so a non-queue file fails early with IOException.
        all()
    }

    /** Every record, oldest first; IOException when the file is not a queue. */
    @Synchronized
    fun all(): List<ByteArray> {
        raf.seek(0)
        if (raf.length() < 8 || raf.readInt() != MAGIC) throw IOException("Not a queue file: $file")
        // The first size() is the count and each later one is a record length. Each must lie
        // between 0 and the file length.
        return List(size()) { ByteArray(size()).also(raf::readFully) }
    }

    @Synchronized
    fun add(data: ByteArray) {
        // Keeps the newest max records: with max 3, adding d to [a, b, c] gives [b, c, d].
        val items = all().plusElement(data).takeLast(max)
        raf.setLength(0)
        raf.writeInt(MAGIC)
        raf.writeInt(items.size)
        for (item in items) {
            raf.writeInt(item.size)
            raf.write(item)
        }
    }

    private fun size(): Int =
        raf.readInt().also { if (it < 0 || it > raf.length()) throw IOException("Corrupt queue file: $file") }

    companion object {
        private const val MAGIC = 0x51554531

        /** Opens [file], writing an empty queue header when it is new or empty. */
        @JvmStatic
        fun open(file: File): RandomAccessFile = RandomAccessFile(file, "rwd").apply {
            // Only an empty file gets a header. Other content is left for all() to check.
            if (length() == 0L) {
                writeInt(MAGIC)
                writeInt(0)
            }
        }
    }
}
