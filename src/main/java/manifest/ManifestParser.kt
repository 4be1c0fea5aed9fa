/*
 * Turns a DASH MPD from a pull parser into a Manifest. It skips to the root element, checks that
 * it is MPD, and reads the live flag and duration from its attributes. It then walks every event
 * with a stack of maps, one per open element, each copied from its parent. AdaptationSet and
 * Representation add their attributes, BaseURL rewrites the inherited url in place, and closing a
 * Representation emits its map with everything inherited down to it.
 */
package manifest

import java.io.IOException
import java.net.URI
import media.ParserException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** Reads a DASH MPD document, resolving BaseURLs against baseUri. */
class ManifestParser(private val baseUri: String) {
    @Throws(XmlPullParserException::class, IOException::class)
    fun parse(p: XmlPullParser): Any {
        // Skips leading events such as the XML declaration. Reaching END_DOCUMENT first means
        // there is no root element.
        while (p.next() != XmlPullParser.START_TAG) {
            if (p.eventType == XmlPullParser.END_DOCUMENT) throw ParserException.malformed("Empty manifest", null)
        }
        if (p.name != "MPD") throw ParserException.malformed("Not an MPD document: " + p.name, null)
        val dynamic = p.getAttributeValue(null, "type") == "dynamic"
        // A missing duration gives -1, while one that does not match DURATION throws.
        val durationMs = p.getAttributeValue(null, "mediaPresentationDuration")?.let(::parseDuration) ?: -1L
        val reps = ArrayList<Map<String, String>>()
        // One map per open element: inherited attributes and the base URL ("url") in force there.
        val stack = ArrayList<HashMap<String, String>>()
        stack.add(hashMapOf("url" to baseUri))
        while (true) {
            when (p.eventType) {
                XmlPullParser.START_TAG -> if (p.name == "BaseURL") {
                    val top = stack.last()
                    // nextText leaves the parser on BaseURL's end tag, and the p.next() below
                    // steps past it. So BaseURL never pushes or pops a map, and its url lands in
                    // the enclosing element's map, where that element and its children see it.
                    top["url"] = resolve(top["url"]!!, p.nextText().trim())
                } else {
                    // A copy, so a child's attributes and BaseURL never leak back into its
                    // parent's map.
                    val map = HashMap(stack.last())
                    if (p.name == "AdaptationSet" || p.name == "Representation") {
                        for (i in 0 until p.attributeCount) map[p.getAttributeName(i)] = p.getAttributeValue(i)
                    }
                    stack.add(map)
                }
                XmlPullParser.END_TAG -> {
                    val map = stack.removeAt(stack.size - 1)
                    if (p.name == "Representation") reps.add(map)
                }
                XmlPullParser.END_DOCUMENT -> return Manifest(durationMs, dynamic, reps)
            }
            p.next()
        }
    }

    private fun resolve(base: String, ref: String) = try {
        URI.create(base).resolve(ref).toString()
    } catch (e: IllegalArgumentException) {
        throw ParserException.malformed("Bad BaseURL: $ref", e)
    }

    private fun parseDuration(s: String): Long {
        val m = DURATION.matchEntire(s) ?: throw ParserException.malformed("Bad duration: $s", null)
        val g = m.groupValues.drop(1).map { it.ifEmpty { "0" }.toDouble() }
        // Empty groups count as 0. For example, "PT1H2M3.5S" gives 0, 1, 2 and 3.5, which is (3600
        // + 120 + 3.5) * 1000 = 3723500 ms.
        return ((g[0] * 86400 + g[1] * 3600 + g[2] * 60 + g[3]) * 1000).toLong()
    }

    private companion object {
        /**
         * Only day and time parts match. Years, months or weeks make parseDuration throw.
         */
        val DURATION = Regex("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?")
    }
}
