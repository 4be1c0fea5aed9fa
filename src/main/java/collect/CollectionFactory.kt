/*
 * Copies a multimap into a new builder by giving each name a fresh list builder that holds its
 * values in order.
 */
package collect

import builders.MultimapBuilder

/** Creates the builders that header collections are made with. */
object CollectionFactory {
    @JvmStatic
    fun copyOf(multimap: Multimap): MultimapBuilder {
        val builder = MultimapBuilder()
        // HeaderMap is a LinkedHashMap, so names keep the source map's iteration order.
        val map = HeaderMap.create()
        for ((name, values) in multimap.asMap()) {
            map[name] = newListBuilder(values.size).also { list -> values.forEach(list::add) }
        }
        builder.map = map
        return builder
    }

    @JvmStatic
    fun newListBuilder(expectedSize: Int) = ListBuilder(expectedSize)
}
