package io.sentry.cache.tape

/** Object queue over the file queue [queue]; [converter] turns objects into bytes and back. */
class d_2(private val queue: h_2, private val converter: V6.i_2) : e_2 {
    override fun add(o: Any?) = queue.add(converter.toBytes(o))

    override fun asList(): List<Any?> = queue.all().map(converter::from)
}
