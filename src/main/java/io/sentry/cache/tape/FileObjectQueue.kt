package io.sentry.cache.tape

/** Object queue over the file queue [queue]; [converter] turns objects into bytes and back. */
class FileObjectQueue(private val queue: QueueFile, private val converter: V6.QueueConverter) : ObjectQueue {
    /**
     * Each add rewrites the whole file through QueueFile.add.
     */
    override fun add(o: Any?) = queue.add(converter.toBytes(o))

    override fun asList(): List<Any?> = queue.all().map(converter::from)
}
