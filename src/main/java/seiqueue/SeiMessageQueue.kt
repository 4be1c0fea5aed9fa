package seiqueue

import mediautil.ParsableBytes

/** Keeps up to maxSize SEI payloads in time order and hands the earliest ones to [consumer]. */
class SeiMessageQueue(private val consumer: Consumer) {
    fun interface Consumer {
        fun consume(timeUs: Long, data: ParsableBytes)
    }

    private val pending = ArrayList<Pair<Long, ByteArray>>()
    /**
     * Zero until set, so every added payload is handed on at once.
     */
    private var maxSize = 0

    fun setMaxSize(size: Int) {
        maxSize = size
        // Lowering the size hands out the surplus at once, earliest first.
        flush(size)
    }

    /** Copies the bytes left in [data], queued by [timeUs] (after equal times). */
    fun add(timeUs: Long, data: ParsableBytes) {
        // Copied so the queued bytes outlive data's buffer. Moving position to limit marks them
        // read.
        val bytes = data.data.copyOfRange(data.position, data.limit)
        data.position = data.limit
        var i = pending.size
        // Scans back from the end, so equal times keep arrival order.
        while (i > 0 && pending[i - 1].first > timeUs) i--
        pending.add(i, timeUs to bytes)
        flush(maxSize)
    }

    private fun flush(keep: Int) {
        while (pending.size > keep) {
            val (t, b) = pending.removeAt(0)
            consumer.consume(t, ParsableBytes(b))
        }
    }
}
