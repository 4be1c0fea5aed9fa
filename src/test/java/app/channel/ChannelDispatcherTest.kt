/*
 * Each test builds ChannelDispatcher through one of its constructor overloads, most often an
 * integer kind plus arguments, and checks the object it yields for one job. The jobs are RTSP
 * headers, profile-install results, DASH manifest parsing, big-endian stream reads, analytics
 * breadcrumbs, location results, transport flushes, context and view holders, and providers and
 * keys. Robolectric supplies working shared preferences, the location manager, log capture and
 * assets on the JVM. Every assertion is made right after the calls it checks. The one exception
 * waits for a worker executor to drain before it reads the breadcrumb log.
 */
package app.channel

import android.content.ClipData
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.measurement.UploadState
import com.google.android.gms.location.LocationResult
import header.EndOfFileException
import java.io.File
import manifest.Manifest
import media.ParserException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.Dependencies
import provider.PayloadHolder
import shared.GeolocatorClient
import shared.LocationCallbackHandler
import shared.LocationOptions
import shared.NmeaClient
import transport.TransportTask
import view.ScrollFeedbackProvider

@RunWith(RobolectricTestRunner::class)
class ChannelDispatcherTest {
    /**
     * A getter rather than a stored field, so each access reads the application from the current
     * Robolectric environment.
     */
    private val ctx get() = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun rtspHeaders() {
        // The constructor seeds User-Agent with "UA", CSeq with 1 and Session with "s1", as the
        // expected map below shows.
        val d = ChannelDispatcher(1, "UA", "s1")
        // Name and value are trimmed, and the name is normalised to "CSeq", so this value joins
        // the seeded CSeq list as [1, 2].
        d.add(" cseq ", " 2 ")
        // Lines are split at their first colon only. "X: a:b" keeps the value "a:b", "junk" has no
        // colon and is dropped, and "session:" adds an empty value to Session.
        d.addAll(listOf("Content-Length: 10", "junk", "X: a:b", "session:"))
        val h = d.buildHeaders()
        // Keys keep first-insertion order, and each repeated name gathers its values into one
        // list.
        assertEquals("{User-Agent=[UA], CSeq=[1, 2], Session=[s1, ], Content-Length=[10], X=[a:b]}", h.asMap().toString())
        // The copy constructor starts from an existing headers object, so the extra Transport
        // entry is the only difference the next assertion allows.
        val copy = ChannelDispatcher(h).apply { add("Transport", "RTP/AVP") }.buildHeaders()
        assertEquals(h.asMap() + ("Transport" to listOf("RTP/AVP")), copy.asMap())
    }

    @Test
    fun profileInstallResult() {
        val r = ProfileInstallReceiver()
        // Gives the receiver a pending result so that its result code can be set outside a real
        // broadcast.
        r.setPendingResult(android.content.BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0))
        val d = ChannelDispatcher(0, r)
        // A result with an exception is logged at Log.ERROR (6) under its result name, with the
        // exception attached.
        d.reportResult(7, java.io.IOException("disk"))
        // An unnamed code with no exception is logged at Log.DEBUG (3) with an empty message.
        d.reportResult(9, null)
        d.onProfileCompressed()
        // The receiver's code is the last one reported, 9, not the first.
        assertEquals(9, r.resultCode)
        assertEquals(
            listOf("6 RESULT_IO_EXCEPTION disk", "3  null", "3 DIAGNOSTIC_PROFILE_IS_COMPRESSED null"),
            org.robolectric.shadows.ShadowLog.getLogsForTag("ProfileInstaller").map { "${it.type} ${it.msg} ${it.throwable?.message}" })
    }

    private fun parse(s: String) =
        ChannelDispatcher(7).parseXml(Uri.parse("http://h/a/m.mpd"), datasource.SourceInputStream(s.byteInputStream()))

    @Test
    fun dashManifest() {
        val m = parse("<MPD mediaPresentationDuration='PT1M2.5S'><BaseURL>m/</BaseURL><Period><AdaptationSet mimeType='v'>" +
            "<Representation id='1'><BaseURL>1.mp4</BaseURL></Representation><Representation id='2'/></AdaptationSet></Period></MPD>") as Manifest
        // PT1M2.5S is 60 s plus 2.5 s, which is 62500 ms.
        assertEquals(62500L, m.durationMs)
        assertEquals(listOf("1 v http://h/a/m/1.mp4", "2 v http://h/a/m/"),
            m.representations.map { "${it["id"]} ${it["mimeType"]} ${it["url"]}" })
        // An unclosed Period is an XML error, which comes back wrapped as the cause of a
        // ParserException.
        assertTrue(assertThrows(ParserException::class.java) { parse("<MPD><Period></MPD>") }.cause is org.xmlpull.v1.XmlPullParserException)
        // A root other than MPD, or a duration that is not in ISO 8601 form, is flagged as
        // malformed content rather than an XML failure.
        for (bad in listOf("<X/>", "<MPD mediaPresentationDuration='1h'/>")) {
            assertTrue(assertThrows(ParserException::class.java) { parse(bad) }.contentIsMalformed)
        }
    }

    @Test
    fun bigEndianReads() {
        // The first two bytes are 0xFF 0xD8, so the unsigned short is 255*256+216 = 65496.
        val d = ChannelDispatcher(0, byteArrayOf(-1, -40, 0, 1, 2, 3, 4, 5).inputStream())
        val b = ByteArray(4)
        // Trace: the next byte is 0, and readFully(2) takes bytes 1 and 2. skip(-1) skips nothing.
        // skip(2) passes 3 and 4. readFully(4) finds only the byte 5 and returns 1, and
        // readFully(0) returns 0.
        assertEquals(listOf(65496, 0, 2, 0, 2, 1, 0), listOf(d.readUnsignedShort(), d.readByte().toInt(),
            d.readFully(2, b), d.skip(-1).toInt(), d.skip(2).toInt(), d.readFully(4, b), d.readFully(0, b)))
        // Once no bytes remain, readFully throws instead of returning 0, unlike the short read
        // above.
        assertThrows(EndOfFileException::class.java) { d.readFully(4, b) }
        assertThrows(EndOfFileException::class.java) { d.readByte() }
    }

    @Test
    fun analyticsBreadcrumbs() {
        val log = File.createTempFile("log", "")
        val c = crash.CrashController(log)
        val d = ChannelDispatcher(13)
        // This event is logged before any receiver is set, and the single log line below shows
        // that it is never written.
        d.logEvent("early", Bundle())
        d.setReceiver(crash.BreadcrumbHandler(c))
        // A NaN parameter causes this event to be left out of the log.
        d.logEvent("bad", Bundle().apply { putDouble("v", Double.NaN) })
        d.logEvent("buy", Bundle().apply { putInt("value", 3) })
        // Shutting down and awaiting the common worker makes the queued write finish before the
        // file is read.
        c.workers.common.shutdown()
        c.workers.common.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS)
        // Everything before the first space is skipped. The rest is the "$A$:" marker plus the
        // event as JSON.
        assertEquals("\$A\$:{\"name\":\"buy\",\"parameters\":{\"value\":3}}", log.readLines().single().substringAfter(' '))
    }

    @Test
    fun locationResult() {
        val lm = ctx.getSystemService(LocationManager::class.java)!!
        val listener = android.location.LocationListener {}
        // Registers a real listener so that the test can later see whether the client removed it
        // from the manager.
        lm.requestLocationUpdates("gps", 0L, 0f, listener, android.os.Looper.getMainLooper())
        val errors = ArrayList<Int>()
        // This client has no position callback, only an error callback, and no options are given.
        ChannelDispatcher(24, LocationResult.create(listOf(Location("a"))))
            .handle(LocationCallbackHandler(GeolocatorClient(lm, listener, NmeaClient(), null, errors::add), null))
        // With nowhere to deliver the location, the client reports error 2 and removes its
        // listener from the manager.
        assertTrue(errors == listOf(2) && org.robolectric.Shadows.shadowOf(lm).locationUpdateListeners.isEmpty())
        val nmea = NmeaClient()
        // The GGA sentence carries the 545.4 altitude that is expected in the extras below.
        nmea.onNmeaMessage("\$GPGGA,1,2,N,3,E,1,8,1,545.4,M,46,M,,*47", 0)
        val got = ArrayList<Location>()
        val handler = LocationCallbackHandler(GeolocatorClient(lm, listener, nmea, got::add, null), LocationOptions(true))
        val last = Location("b")
        // Only the last location in the result is delivered.
        ChannelDispatcher(24, LocationResult.create(listOf(Location("a"), last))).handle(handler)
        // An empty result delivers nothing, so got holds just one location.
        ChannelDispatcher(24, LocationResult.create(emptyList())).handle(handler)
        assertEquals(listOf(last), got)
        // With LocationOptions(true) and a stored GGA sentence, the delivered location is marked
        // to use the MSL altitude taken from that sentence.
        assertTrue(last.extras!!.run { getBoolean("geolocator_use_mslAltitude") && getDouble("geolocator_mslAltitude") == 545.4 })
    }

    @Test
    fun transportFlush() {
        val upload = transport.MeasurementUploadStub()
        val p = provider.Payload(byteArrayOf(1))
        val s = UploadState().apply { flushScheduled = true; payloadHolder = PayloadHolder(p); transportHandler = upload }
        // The first run sends the held payload once, with 2441, and clears flushScheduled.
        ChannelDispatcher(5, TransportTask(s)).handle(null)
        // The flag is set again, but the holder is now empty, so the second run has nothing to
        // send.
        s.apply { flushScheduled = true; payloadHolder = PayloadHolder(null) }
        ChannelDispatcher(5, TransportTask(s)).handle(null)
        assertTrue(upload.sent == listOf(p to 2441) && !s.flushScheduled)
    }

    @Test
    fun viewAndContextHolders() {
        val prefs = ctx.getSharedPreferences("com.google.android.gms.appid", 0)
        prefs.edit().putInt("a", 1).commit()
        ChannelDispatcher(ctx, 0)
        // On the first construction the existing preferences are cleared and the no-backup marker
        // file is created.
        assertTrue(prefs.all.isEmpty() && File(ctx.noBackupFilesDir, "com.google.android.gms.appid-no-backup").exists())
        prefs.edit().putInt("a", 1).commit()
        // The marker file now exists, so this construction leaves the newly written preference in
        // place.
        ChannelDispatcher(ctx, 0)
        assertEquals(1, prefs.all.size)
        assertTrue(ChannelDispatcher(ctx, 12).value is ContextComponent)
        assertTrue(ChannelDispatcher(NestedScrollView(ctx)).value is ScrollFeedbackProvider)
        // ClipData with source 1. The flags and URI set next flow into the built ContentInfo.
        val c = ChannelDispatcher(ClipData.newPlainText("l", "t"), 1)
        c.setFlags(1)
        c.setUri(Uri.EMPTY)
        val info = c.build().impl.value as ContentInfo
        assertTrue(info.source == 1 && info.flags == 1 && info.linkUri == Uri.EMPTY)
    }

    @Test
    fun providersAndKeys() {
        val deps = Dependencies(config.Config(), client.Client())
        val d = ChannelDispatcher(0, deps)
        val r = d.createPair() as repository.Repository
        // Each createPair call returns a new Repository, but all of them share the dependencies'
        // Config.
        assertTrue(r !== d.createPair() && r.config === deps.config)
        val ctl = engine.EngineController()
        // Enabling the engine stores its key "k" as true in the controller's flags.
        ChannelDispatcher(0, engine.Engine(ctl, "k")).setEnabled(true)
        assertEquals(mapOf("k" to true), ctl.flags)
        val loader = ChannelDispatcher(0, ctx.assets).createSource(object : model.MultiLoaderFactory {})
        assertNull(loader.buildFetcher(Uri.EMPTY))
        // An asset URI gets a fetcher whose data is a readable stream. cleanup is called once
        // reading is done.
        val f = loader.buildFetcher(Uri.parse("file:///android_asset/geoid_map/README.md"))!!
        assertTrue((f.loadData() as java.io.InputStream).read() >= 0)
        f.cleanup()
        // The key joins the first argument, "T", the second argument and "*" with '|'.
        assertEquals("a|T|b|*", ChannelDispatcher.tagKey("a", "b"))
    }
}
