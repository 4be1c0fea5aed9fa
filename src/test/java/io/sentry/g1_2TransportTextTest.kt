/*
 * Checks g1_2's text output: frame logging to the ClientTransport logger with hex payloads, and
 * splitting on a single character. It also covers HLS parsers filtered by stream keys, stack-trace
 * capping over a trimming strategy, and a request's toString. The frame-logging case attaches a
 * handler to the shared java.util.logging logger and removes it in a finally block, so the other
 * tests see no extra handler. Buffers are checked after logging to show the payload is read
 * without being consumed.
 */
package io.sentry

import buffers.Buffer
import buffers.Bytes
import callbacks.DefaultParserFactory
import errors.ErrorCode
import hls.MediaPlaylist
import hls.MultivariantPlaylist
import mediacodec.SettingsTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitting.ExactCharPredicate
import stacktrace.TrimmingStrategy
import support.RequestBuilder
import transport.ClientTransport
import transport.Composite
import trimming.LimitTrimmer
import urls.Url
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class g1_2TransportTextTest {
    @Test
    fun frameLog() {
        val logged = ArrayList<String>()
        // Captures records from the logger named after ClientTransport; the same logger instance
        // is shared process-wide.
        val logger = Logger.getLogger(ClientTransport::class.java.name)
        val h = object : Handler() {
            override fun publish(r: LogRecord) { logged.add(r.message) }
            override fun flush() {}
            override fun close() {}
        }
        logger.addHandler(h)
        try {
            g1_2(Level.FINE).J(1, 3, null, 3, true) // not loggable: returns before reading the buffer
            val log = g1_2(Level.INFO)
            val buf = Buffer()
            Bytes(byteArrayOf(1, 2, 3)).writeTo(buf, 3)
            log.J(1, 3, buf, 3, true)
            // Logging the payload leaves all 3 bytes in the buffer.
            assertEquals(3L, buf.size)
            // Payload bytes are printed as lowercase hex, so "ab" becomes 6162.
            log.K(2, 5, ErrorCode.PROTOCOL_ERROR, Bytes("ab".toByteArray()))
            val s = SettingsTable()
            s.values[4] = 65535
            // Marks setting 4 as present by setting bit 4, so the log line includes it under its
            // name.
            s.setBits = 1 shl 4
            log.N(1, s)
            assertEquals(listOf("INBOUND DATA: streamId=3 endStream=true length=3 bytes=010203",
                "OUTBOUND GO_AWAY: lastStreamId=5 errorCode=PROTOCOL_ERROR length=2 bytes=6162",
                "INBOUND SETTINGS: ack=false settings={INITIAL_WINDOW_SIZE=65535}"), logged)
        } finally {
            logger.removeHandler(h)
        }
        val big = Buffer()
        Bytes(ByteArray(100) { 0x1f }).writeTo(big, 100)
        // 100 bytes are capped at 64, which gives 128 hex characters followed by "...", and the
        // buffer keeps all 100 bytes.
        assertEquals("1f".repeat(64) + "...", g1_2.X(big))
        assertEquals(100L, big.size)
    }

    @Test
    fun splitOnOneChar() {
        // Empty pieces and surrounding spaces are kept as they are.
        assertEquals(listOf("a", " b", "", "c"), g1_2.Q(',').V("a, b,,c"))
        // Empty input gives one empty piece, not an empty list.
        assertEquals(listOf(""), g1_2.Q(',').V(""))
        assertEquals(listOf("a", ""), g1_2.Q(',').V("a,"))
        // With the second predicate matching spaces, " a , b" is expected to give "a" and "b",
        // spaces removed.
        assertEquals(listOf("a", "b"), g1_2(Composite(9, ExactCharPredicate(',')), ExactCharPredicate(' ')).V(" a , b"))
    }

    @Test
    fun hlsParsersKeepOnlyStreamKeys() {
        val text = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\nhigh.m3u8\n"
        val keep1 = g1_2(DefaultParserFactory(), 0, listOf(1))
        // Stream key 1 keeps only the second variant, "high.m3u8".
        assertEquals(listOf("high.m3u8"), (keep1.createDefaultParser().parse("u", text.byteInputStream()) as MultivariantPlaylist).variants)
        val all = g1_2(DefaultParserFactory(), 0, null).createDefaultParser().parse("u", text.byteInputStream())
        // With no keys, both variants are kept in their original order.
        assertEquals(listOf("low.m3u8", "high.m3u8"), (all as MultivariantPlaylist).variants)
        // The media parser is created against the full multivariant playlist and parses segments
        // normally.
        val media = keep1.createParser(all, null).parse("u", "#EXTM3U\n#EXTINF:4,\nseg0.ts\n".byteInputStream())
        assertEquals(listOf("seg0.ts"), (media as MediaPlaylist).segments)
    }

    @Test
    fun stackTraceCapping() {
        val frames = Array(2000) { StackTraceElement("C", "m$it", "F", it) }
        // 1024 frames, used to check that an input of this size comes back as the very same array.
        val small = frames.copyOf(1024).requireNoNulls()
        val noop = arrayOf<TrimmingStrategy>(LimitTrimmer(5000))
        assertSame(small, g1_2(noop).trim(small))
        val cut = object : TrimmingStrategy {
            override fun trim(elements: Array<StackTraceElement>) = elements.copyOfRange(0, 1000)
        }
        // When the strategy cuts the frames to 1000, that result is returned at full length.
        assertEquals(1000, g1_2(arrayOf<TrimmingStrategy>(cut)).trim(frames).size)
        // When the strategy leaves all 2000 frames, only the first ten and the last ten are
        // expected to remain.
        assertEquals((0..9).map { "m$it" } + (1990..1999).map { "m$it" }, g1_2(noop).trim(frames).map { it.methodName })
    }

    @Test
    fun requestToString() {
        val b = RequestBuilder()
        b.url = Url("https://a.b/c")
        // toString shows only the url field.
        assertEquals("Request{url=https://a.b/c}", g1_2(b).toString())
    }
}
