/*
 * Checks ResourceHolder, whose constructor overloads each set up a different job; most tests read
 * its first, second and third slots directly. The jobs are trace baggage propagation, pruning of
 * media codecs, CEA-608 caption tracks, AES-CMAC tags, image header probing, AES-EAX keys, backend
 * and MAC parameter builders, subscriptions, window layout updates and lifecycle dispatch. Failure
 * paths go through fails, which requires the exact exception message. The FIPS-only switch is
 * global state, so the test that sets it restores it in a finally block.
 */
package app.glue

import aeseax.*
import android.app.Activity
import android.graphics.*
import android.media.*
import android.os.*
import androidx.lifecycle.*
import bytesutil.ByteSequence
import com.bumptech.glide.load.data.RewindableStream
import common.*
import extraction.*
import headerparsing.HeaderParser
import keymaterial.SecretKeyBytes
import macparams.MacVariant
import mediaformat.*
import mediautil.ParsableBytes
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import subscription.Subscription
import subscriptionregistry.SubscriptionRegistry
import tracing.TraceBaggage
import trackid.TrackIdGenerator
import transportpriority.TransportPriority.HIGHEST
import windowextension.ExtensionCallbackAdapter
import windowinfo.WindowLayoutState
import windowlayout.*

@RunWith(RobolectricTestRunner::class)
class ResourceHolderTest {
    // Turns each pair of hex digits into one byte. An odd final digit is ignored.
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
    // Any exception counts, but its message must equal msg exactly. If f returns normally, fail is
    // called instead.
    private fun fails(msg: String, f: () -> Unit) = try { f(); fail(msg) } catch (e: Exception) { assertEquals(msg, e.message) }
    // Shared tail of the key-size message. Call sites add "i" or "I", because the two paths that
    // throw it start the word with different cases.
    private val ks = "nvalid key size 192; only 128-bit and 256-bit AES keys are supported"
    // Formatted with "" or "out" to name the direction of the mismatch between the key and its
    // parameters.
    private val eax = "Cannot create key with%s ID requirement with parameters with%s ID requirement"

    @Test fun propagation() {
        val h = ResourceHolder(10)
        // A child of a holder without baggage also has null baggage.
        assertNull(ResourceHolder(h).third)
        h.third = TraceBaggage(hashMapOf("k" to "v"), true, null)
        val c = ResourceHolder(h)
        (h.third as TraceBaggage).values["k"] = "y"
        assertTrue(c.first === h.first && c.second === h.second)
        // The child took a copy of the values at construction, so a later change to the parent's
        // map does not reach it.
        assertEquals(mapOf("k" to "v"), (c.third as TraceBaggage).values)
    }

    @Test fun loudness() {
        val fmt = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(fmt).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(caps).build())
        val ok = MediaCodec.createByCodecName("aac").apply { configure(fmt, null, null, 0) }
        val h = ResourceHolder(1)
        val codecs = h.first as HashSet<MediaCodec>
        codecs += listOf(ok, MediaCodec.createByCodecName("aac"))
        // After the call, only the codec configured with the format is left in the set; the
        // unconfigured one is gone.
        h.createLoudnessController(42)
        assertEquals(setOf(ok), codecs)
        h.removeMediaCodec(ok)
        assertTrue(codecs.isEmpty())
    }

    @Test fun captions() {
        val fmt = FormatBuilder().apply { sampleMimeType = "application/cea-608"; language = "en" }.build()
        val h = ResourceHolder(listOf(fmt))
        val log = ArrayList<String>()
        val provider = object : TrackProvider {
            override fun createTrack(id: Int, type: Int) = object : SampleTrack {
                override fun format(format: MediaFormatInfo) { log += "$id/$type ${format.id} ${format.containerMimeType} ${format.language}" }
                override fun sampleData(data: ParsableBytes, length: Int) { log += hex(data.data.copyOfRange(data.position, data.position + length)) }
                override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int) { log += "t$timeUs f$flags s$size" }
            }
        }
        // With prefix "1/", first id 100 and step 1, the track gets id 100 and the format id
        // "1/100".
        h.createCaptionTracks(provider, TrackIdGenerator("1/", 100, 1))
        // Each packet ends with its own time as four hex digits. The expected sample bytes fc000a
        // end in 000a, so the single sample written came from the packet at time 10.
        for (t in longArrayOf(30, 10, 20, 40)) h.parseBoxHeader(t, ParsableBytes(hex("000001b24741393403c1fffc%04x".format(t))))
        h.parseBoxHeader(0, ParsableBytes(hex("000001b2474139340301fffc0000")))
        // Exactly one format line, one sample and one metadata entry (t10, flags 1, size 3) are
        // written, even though five packets were parsed.
        assertEquals(listOf("100/3 1/100 video/mp2t en", "fc000a", "t10 f1 s3"), log)
        val bad = FormatBuilder().apply { sampleMimeType = "text/vtt" }.build()
        // A MIME type that is not a closed-caption type is rejected when the tracks are created.
        fails("Invalid closed caption MIME type provided: text/vtt") { ResourceHolder(listOf(bad)).createCaptionTracks(provider, TrackIdGenerator("", 1, 1)) }
    }

    @Test fun aesCmacRfc4493() {
        val m = hex("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710")
        val h = ResourceHolder(hex("2b7e151628aed2a6abf7158809cf4f3c"))
        // Tags for message prefixes of 0, 16, 40 and 64 bytes. The second tag asks for only 4
        // bytes of output.
        val tags = listOf(0 to 16, 16 to 4, 40 to 16, 64 to 16).map { (n, len) -> hex(h.computeAesCmac(len, m.copyOf(n))) }
        assertEquals("bb1d6929e95937287fa37d129b756746 070a16b4 dfa66747de9ae63030ca32611497c827 51f0bebf7e3b9d92fc49741779363cfe", tags.joinToString(" "))
        // 16 bytes is the most output one tag can give.
        fails("outputLength too large, max is 16 bytes") { h.computeAesCmac(17, m) }
        // A 24-byte (192-bit) key fails in the constructor.
        fails("i$ks") { ResourceHolder(ByteArray(24)) }
        FipsCompatibility.fipsOnly = true
        // The finally block puts the global switch back so that later tests are not run in FIPS
        // mode.
        try { fails("Can not use AES-CMAC in FIPS-mode.") { ResourceHolder(ByteArray(32)) } } finally { FipsCompatibility.fipsOnly = false }
    }

    @Test fun imageHeaders() {
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val jpeg = hex("ffd8ffe000040000ffe1001e4578696600004d4d002a000000080001011200030000000100060000ffda")
        // Parsers are given in the order they are tried.
        fun holder(b: ByteArray, vararg p: HeaderParser) = ResourceHolder(RewindableStream(b.inputStream()), null, arrayListOf(*p))
        var asked = 0
        val counting = object : HeaderParser() { override fun hasAlpha(i: java.io.InputStream, q: arraypool.ByteArrayPool?) = super.hasAlpha(i, q).also { asked++ } }
        val p = holder(png, HeaderParser(), counting)
        // The plain HeaderParser answers for the PNG, so the counting parser is never asked.
        assertTrue(p.hasAlpha() && asked == 0)
        // PNG with alpha, no orientation (-1), and the decoded bitmap keeps the width of 3.
        assertEquals("PNG_A -1 3", "${p.getImageType()} ${p.getImageOrientation()} ${p.decodeBitmap(BitmapFactory.Options())!!.width}")
        val j = holder(jpeg, counting, counting)
        assertFalse(j.hasAlpha())
        // Both list entries were asked for alpha, so asked reaches 2. The JPEG's header gives
        // orientation 6.
        assertEquals("2 JPEG 6", "$asked ${j.getImageType()} ${j.getImageOrientation()}")
        // With no parsers, the type cannot be found.
        assertEquals("UNKNOWN", "${holder(jpeg).getImageType()}")
    }

    @Test fun aesEaxKey() {
        val bytes = SecretKeyBytes(ByteSequence.copyFrom(ByteArray(16)))
        fun build(v: AesEaxVariant, id: Int?, size: Int = 16) = ResourceHolder(AesEaxParameters(size, v), bytes, id).buildAesEaxKey()
        val k = build(AesEaxVariant.TINK, 0x01020304)
        // A TINK prefix is the byte 01 followed by the four id bytes.
        assertEquals("0101020304", hex(k.outputPrefix.array))
        assertEquals(0x01020304, k.idRequirement)
        // A CRUNCHY prefix uses 00 in place of 01.
        assertEquals("0001020304", hex(build(AesEaxVariant.CRUNCHY, 0x01020304).outputPrefix.array))
        assertEquals("", hex(build(AesEaxVariant.NO_PREFIX, null).outputPrefix.array))
        fails("Cannot build without parameters and/or key material") { ResourceHolder().buildAesEaxKey() }
        fails("Key size mismatch") { build(AesEaxVariant.TINK, 1, 32) }
        // A CRUNCHY key must have an id. A NO_PREFIX key, on the next line, must not have one.
        fails(eax.format("out", "")) { build(AesEaxVariant.CRUNCHY, null) }
        fails(eax.format("", "out")) { build(AesEaxVariant.NO_PREFIX, 1) }
    }

    @Test fun builders() {
        // Every missing property is named in a single message.
        fails("Missing required properties: backendName priority") { ResourceHolder().buildBackend() }
        assertEquals(TransportContext("cct", null, HIGHEST), ResourceHolder().apply { setBackendName("cct"); third = HIGHEST }.buildBackend())
        val b = ResourceHolder()
        // A bad size is rejected in the setter itself, before anything is built.
        fails("I$ks") { b.setKeySize(24) }
        // buildParameters checks key size, then tag size (second), then variant (third), and
        // reports the first one missing.
        fails("key size not set") { b.buildParameters() }
        b.setKeySize(32)
        fails("tag size not set") { b.buildParameters() }
        b.second = 16
        fails("variant not set") { b.buildParameters() }
        b.third = MacVariant.TINK
        assertEquals(16, b.buildParameters().tagSizeBytes)
    }

    @Test fun subscription() {
        val reg = SubscriptionRegistry()
        val s = Subscription()
        // Registering the same subscription under one topic twice leaves one entry, because each
        // topic maps to a set.
        repeat(2) { ResourceHolder(s, "topic", reg).registerComponent() }
        // An empty topic is not registered.
        ResourceHolder(Subscription(), "", reg).registerComponent()
        assertEquals(mapOf("topic" to setOf(s)), reg.subscriptionsByKey)
    }

    @Test fun windowLayout() {
        val a = Activity()
        val got = ArrayList<String>()
        val reg = LayoutListenerRegistry()
        val la = LayoutListener(a) { got += "A$it" }
        reg.listeners += listOf(la, LayoutListener(Activity()) { got += "B" })
        val h = ResourceHolder(ExtensionCallbackAdapter(reg))
        val s = WindowLayoutState(emptyList())
        h.updateWindowLayout(a, s)
        h.updateWindowLayout(a, WindowLayoutState(emptyList()))
        h.removeActivity(a)
        h.updateWindowLayout(a, s)
        // Over the four updates, listener A receives exactly two callbacks and B, which belongs to
        // another activity, receives none.
        assertEquals(listOf("A$s", "A$s"), got)
        // lastLayout ends as the very instance s, not the equal state made on the previous line.
        assertSame(s, la.lastLayout)
    }

    @Test fun lifecycle() {
        val reg = LifecycleRegistry()
        val got = ArrayList<LifecycleEvent>()
        reg.observers += java.util.function.Consumer<LifecycleEvent> { got += it }
        val h = ResourceHolder(reg, Handler(Looper.getMainLooper()), null)
        // The first event is dispatched immediately, while ON_RESUME is posted to the main-looper
        // handler.
        h.scheduleRunnable(LifecycleEvent.ON_START)
        h.scheduleRunnable(LifecycleEvent.ON_RESUME)
        assertEquals(listOf(LifecycleEvent.ON_START), got)
        // Only after the looper runs does the posted event reach the observer.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(LifecycleEvent.ON_START, LifecycleEvent.ON_RESUME), got)
    }
}
