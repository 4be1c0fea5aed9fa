/*
 * Bundles many unrelated helpers into a holder with three untyped slots, first, second and third,
 * whose meaning is set by whichever constructor or setter filled them. The helpers read image
 * headers from a rewindable stream, compute AES-CMAC tags, build key, parameter and transport
 * objects, answer "listen"/"cancel" calls on an event channel, track window layouts per activity,
 * create caption tracks, encode objects to a stream, dispatch lifecycle runnables and keep codecs
 * attached to a loudness controller. Each method casts the slots back to the types it expects, so
 * it can only be called on an instance built by the matching constructor or filled by the matching
 * setters. Calling it on an instance whose slots hold other types fails at the cast.
 */
package app.glue

import seiqueue.SeiMessageQueue

import extraction.SampleTrack
import extraction.TrackProvider

import imagedecode.BitmapDecoding
import imagedecode.ImageStreamReader

import lifecycledispatch.DispatchRunnable

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.LifecycleEvent
import androidx.lifecycle.LifecycleRegistry


import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.RewindableStream
import com.google.android.gms.internal.measurement.Gf128
import com.google.crypto.tink.shaded.protobuf.ByteXor

import io.sentry.SpanId
import io.sentry.protocol.SentryId

import aeseax.AesEaxKey
import aeseax.AesEaxParameters
import aeseax.AesEaxVariant

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import common.FipsCompatibility
import common.TransportContext

import transportpriority.TransportPriority

import keymaterial.SecretKeyBytes

import bytesutil.ByteSequence

import macparams.MacParameters
import macparams.MacVariant

import subscription.Subscription
import subscriptionregistry.SubscriptionRegistry

import mediaformat.FormatBuilder
import mediaformat.MediaFormatInfo
import mediaformat.MimeTypeUtil

import mediautil.Checks
import mediautil.ParsableBytes

import callbacks.SelectorCallback

import prf.PrfFunction
import channels.EventSinkImpl
import channels.EventStreamChannel
import channels.EventStreamHandler
import channels.EventStreamSink
import channels.MessageHandler
import channels.MethodInvocation
import replies.MessageReply

import crypto.CryptoEngines
import crypto.KeyValidation

import trackformat.TrackFormatWriter

import tracing.TraceBaggage

import trackid.TrackIdGenerator

import windowextension.ExtensionCallbackAdapter
import windowinfo.WindowLayoutState

import loading.LoadSource
import loading.LoadTarget
import loadoptions.LoadOptions

import loudness.CodecUpdateListener
import loudness.LoudnessControllers
import loudness.LoudnessParameterListener

import arraypool.ByteArrayPool
import headerparsing.HeaderParser
import headerutils.HeaderParsing

import encoding.Encoder
import encoding.EncodingException
import encoding.ObjectEncoder
import encodingcontext.StreamEncoderContext
import fallbackencoding.FallbackEncoder

class ResourceHolder : ImageStreamReader, MessageHandler, PrfFunction {
    /**
     * None of the three slots has a fixed type. The constructor or setter that fills a slot
     * decides its content, and each method casts it back to what it needs.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    private companion object {
        /**
         * Builds a new TraceBaggage from the source's values map, mutable flag and logger. A null
         * source gives null.
         */
        private fun copyTertiary(c: TraceBaggage?): TraceBaggage? = if (c != null) {
            TraceBaggage(c.values as HashMap<String, String>?, c.mutable, c.logger)
        } else {
            null
        }
    }

    constructor(arg1: Any?, arg2: Any?, arg3: Any?) {
        first = arg1
        second = arg2
        third = arg3
    }

    /**
     * The SentryId and SpanId references are passed through unchanged, so both holders share them.
     * Only the TraceBaggage in third is a new object.
     */
    constructor(other: ResourceHolder) : this(
        other.first as SentryId?,
        other.second as SpanId?,
        copyTertiary(other.third as TraceBaggage?)
    )

    /**
     * second starts as an array of nulls, one entry per caption format, and createCaptionTracks
     * fills it by matching index. third is the SEI message queue that parseBoxHeader feeds, capped
     * at three entries.
     */
    constructor(closedCaptionFormats: List<*>) {
        first = closedCaptionFormats
        second = arrayOfNulls<SampleTrack>(closedCaptionFormats.size)
        val queue = SeiMessageQueue(SelectorCallback(13, this))
        third = queue
        queue.setMaxSize(3)
    }

    // Derives the two CMAC subkeys from the encrypted zero block.
    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray) {
        KeyValidation.validateAesKeySize(key.size)
        val spec = SecretKeySpec(key, "AES")
        first = spec
        if (!FipsCompatibility.isCompatible(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        val cipher = CryptoEngines.CIPHER.factory.getInstance("AES/ECB/NoPadding") as Cipher
        cipher.init(Cipher.ENCRYPT_MODE, spec)
        val subKey1 = Gf128.dbl(cipher.doFinal(ByteArray(16)))
        second = subKey1
        third = Gf128.dbl(subKey1)
    }

    /**
     * Kind 10 fills the trace-id slots. Any other value sets up loudness tracking with an empty
     * codec set, and leaves third null until createLoudnessController stores a controller there.
     */
    constructor(kind: Int) {
        when (kind) {
            10 -> {
                first = SentryId(null as UUID?)
                second = SpanId()
                third = null
            }
            else -> {
                first = HashSet<MediaCodec>()
                second = LoudnessParameterListener.DEFAULT
            }
        }
    }

    /**
     * The lock guards the layout map. The map holds its activity keys weakly, so an entry does not
     * keep an activity alive.
     */
    constructor(callbackAdapter: ExtensionCallbackAdapter) {
        first = callbackAdapter
        second = ReentrantLock()
        third = WeakHashMap<Activity, WindowLayoutState?>()
    }

    /**
     * The order is reversed here: the target goes into first and the source into third.
     */
    constructor(source: LoadSource, options: LoadOptions, target: LoadTarget) {
        third = source
        second = options
        first = target
    }

    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val stream = (first as RewindableStream).stream
        // Rewinds to the mark first, so that bytes consumed by an earlier header query do not
        // shift the start of the decoded image.
        stream.reset()
        return BitmapDecoding.decode(stream, options, this)
    }

    @Throws(IOException::class)
    override fun hasAlpha(): Boolean {
        val stream = (first as RewindableStream).stream
        stream.reset()
        // second holds the array pool that is handed to every header parser.
        val markByte = second as ByteArrayPool?
        stream.mark(5242880)
        val parsers = third as ArrayList<HeaderParser>
        // Parsers are asked in list order, and the first that reports alpha ends the loop with
        // true. An empty list gives false. The stream is rewound after every parser, even one that
        // throws, so the next parser starts at the same position.
        for (parser in parsers) {
            val result: Boolean
            try {
                result = parser.hasAlpha(stream, markByte)
            } finally {
                stream.reset()
            }
            if (result) {
                return true
            }
        }
        return false
    }

    override fun resetStream() {
        val stream = (first as RewindableStream).stream
        // Under the stream's own lock, stretches markLimit to the current buffer length.
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    // AES-CMAC; second and third hold the two subkeys.
    @Throws(GeneralSecurityException::class)
    override fun computeAesCmac(outputLength: Int, message: ByteArray): ByteArray {
        val blockSize = 16
        // Output lengths of at most 16 are accepted, and the full 16-byte tag is truncated by
        // copyOf at the end.
        if (outputLength > blockSize) {
            throw InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes")
        }
        if (!FipsCompatibility.isCompatible(1)) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }

        val cipher = CryptoEngines.CIPHER.factory.getInstance("AES/ECB/NoPadding") as Cipher
        cipher.init(Cipher.ENCRYPT_MODE, first as SecretKeySpec)
        // Example: 20 bytes gives ceil(1.25) = 2 blocks. An empty message gives 0, which max
        // raises to 1, so one padded block is still processed.
        val numBlocks = Math.max(1, Math.ceil(message.size / 16.0).toInt())
        // Complete only when the length is a positive multiple of 16. For a 32-byte message the
        // last block is XORed with the subkey in second. An empty message takes the padding path,
        // because 16 differs from 0.
        val isCompleteLastBlock = (numBlocks * 16 == message.size)
        var lastBlock: ByteArray
        if (isCompleteLastBlock) {
            lastBlock = ByteXor.xor(
                (numBlocks - 1) * 16, 0, 16, message, second as ByteArray
            )
        } else {
            // For a 20-byte message this takes bytes 16 to 19. copyOf then zero-fills up to 16
            // bytes, 0x80 goes at index 4, and the block is XORed with the subkey in third.
            val remainingBytes = message.copyOfRange((numBlocks - 1) * 16, message.size)

            // In this branch the remainder is 0 to 15 bytes, which leaves room for the 0x80
            // marker.
            if (remainingBytes.size >= blockSize) {
                throw IllegalArgumentException("x must be smaller than a block.")
            }
            val paddedM = remainingBytes.copyOf(blockSize)
            paddedM[remainingBytes.size] = 0x80.toByte()
            lastBlock = ByteXor.xor(paddedM, third as ByteArray)
        }
        var encrypted: ByteArray = ByteArray(blockSize)
        // CBC chaining over every block except the last: the running state, starting as 16 zero
        // bytes, is XORed with message block j and encrypted.
        for (j in 0 until numBlocks - 1) {
            encrypted = cipher.doFinal(ByteXor.xor(0, 16 * j, blockSize, encrypted, message))
        }
        // The prepared last block joins the chain last. For a single-block message the state is
        // still zero, so the tag is just the encryption of lastBlock.
        encrypted = ByteXor.xor(lastBlock, encrypted)
        encrypted = cipher.doFinal(encrypted)
        return encrypted.copyOf(outputLength)
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val stream = (first as RewindableStream).stream
        stream.reset()
        return HeaderParsing.getOrientation(third as ArrayList<HeaderParser>?, stream, second as ByteArrayPool?)
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType? {
        val stream = (first as RewindableStream).stream
        stream.reset()
        return HeaderParsing.getType(third as ArrayList<HeaderParser>?, stream, second as ByteArrayPool?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesEaxKey(): AesEaxKey {
        // Expects parameters in first and key bytes in second. third is an optional Int id.
        val parameters = this.first as AesEaxParameters?
        val keyBytes = this.second as SecretKeyBytes?
        if (parameters == null || keyBytes == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (keyBytes.bytes.array.size != parameters.keySizeBytes) {
            throw GeneralSecurityException("Key size mismatch")
        }

        val variant = parameters.variant
        val NO_ID_VARIANT = AesEaxVariant.NO_PREFIX

        // NO_PREFIX keys must have no id, and every other variant must have one. Either mismatch
        // is rejected before any prefix is built.
        if (variant != NO_ID_VARIANT && this.third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (variant == NO_ID_VARIANT && this.third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }

        // CRUNCHY yields 0x00 followed by the id as a big-endian int (the ByteBuffer default), and
        // TINK yields 0x01 followed by the id. For example, TINK with id 1 gives 01 00 00 00 01.
        val outputPrefix = if (variant == NO_ID_VARIANT) {
            ByteSequence.copyFrom(ByteArray(0))
        } else if (variant == AesEaxVariant.CRUNCHY) {
            ByteSequence.copyFrom(
                ByteBuffer.allocate(5).put(0.toByte())
                    .putInt(this.third as Int).array()
            )
        } else if (variant == AesEaxVariant.TINK) {
            ByteSequence.copyFrom(
                ByteBuffer
                    .allocate(5)
                    .put(1.toByte())
                    .putInt(this.third as Int)
                    .array()
            )
        } else {
            // Any other variant is refused.
            throw IllegalStateException("Unknown AesEaxParameters.Variant: " + parameters.variant)
        }

        return AesEaxKey(parameters, keyBytes, outputPrefix, this.third as Int?)
    }

    fun buildBackend(): TransportContext {
        // Collects every missing required field into one message. If both are missing it reads
        // "Missing required properties: backendName priority". second may stay null.
        var missing = ""
        if (this.first == null) {
            missing += " backendName"
        }
        if (this.third == null) {
            missing += " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TransportContext(
            this.first as String,
            this.second as ByteArray?,
            this.third as TransportPriority
        )
    }

    /**
     * Leaves all slots null, to be filled by setters such as setBackendName or setKeySize before a
     * build method runs.
     */
    constructor() {}

    @Throws(GeneralSecurityException::class)
    fun buildParameters(): MacParameters {
        // The slots are checked in the order key size, tag size, variant, and only the first
        // missing one is named.
        if (this.first == null) {
            throw GeneralSecurityException("key size not set")
        }
        if (this.second == null) {
            throw GeneralSecurityException("tag size not set")
        }
        if (this.third == null) {
            throw GeneralSecurityException("variant not set")
        }
        return MacParameters(
            this.first as Int,
            this.second as Int,
            this.third as MacVariant
        )
    }

    fun registerComponent() {
        // Returns quietly when there is no subscription or the key is null or empty, because
        // TextUtils.isEmpty treats null as empty.
        if (first == null || TextUtils.isEmpty(second as String?)) {
            return
        }
        val registry = third as SubscriptionRegistry
        // Holding the registry map's lock makes lookup, set creation and insertion a single step
        // for concurrent callers. The set for the key is created on first use.
        synchronized(registry.subscriptionsByKey) {
            val dependencies: MutableSet<Subscription>
            if (registry.subscriptionsByKey.containsKey(second as String)) {
                dependencies = registry.subscriptionsByKey[second as String] as MutableSet<Subscription>
            } else {
                dependencies = HashSet<Subscription>()
                registry.subscriptionsByKey[second as String] = dependencies
            }
            // A subscription already present for this key is not added again.
            if (!dependencies.contains(first as Subscription)) {
                dependencies.add(first as Subscription)
            }
        }
    }

    override fun onMessage(message: ByteBuffer, result: MessageReply) {
        val receiver = third as EventStreamChannel
        val method: MethodInvocation
        method = receiver.codec.decodeMethodCall(message)
        val args: String = method.method

        val argList = method.arguments

        // first is the user's stream handler and second the currently active sink. getAndSet on
        // second decides whether a stream was already open.
        val streamHandler = first as EventStreamHandler
        val activeSession = second as AtomicReference<EventStreamSink?>
        val context = receiver.name

        if (args == "listen") {
            val observer = EventSinkImpl(this)
            // A repeated "listen" replaces the active sink and cancels the old stream with a null
            // argument. A failure there is only logged, so opening the new stream still goes
            // ahead.
            if (activeSession.getAndSet(observer) != null) {
                try {
                    streamHandler.onCancel(null)
                } catch (e: RuntimeException) {
                    Log.e(
                        "EventChannel#$context", "Failed to close existing event stream", e
                    )
                }
            }
            try {
                streamHandler.onListen(argList, observer)
                val response = receiver.codec.encodeSuccessEnvelope(null)
                result.reply(response)
            } catch (e: RuntimeException) {
                // The slot is cleared so that a later "cancel" reports that no stream is active
                // instead of cancelling a stream that failed to open.
                activeSession.set(null)
                Log.e("EventChannel#$context", "Failed to open event stream", e)
                result.reply(receiver.codec.encodeErrorEnvelope("error", e.message, null))
            }
        } else if (args == "cancel") {
            // The atomic swap means that of two racing cancels only one reaches onCancel. The
            // other gets the "No active stream" error.
            if (activeSession.getAndSet(null) != null) {
                try {
                    streamHandler.onCancel(argList)
                    result.reply(receiver.codec.encodeSuccessEnvelope(null))
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$context", "Failed to close event stream", e)
                    result.reply(receiver.codec.encodeErrorEnvelope("error", e.message, null))
                }
            } else {
                result.reply(receiver.codec.encodeErrorEnvelope("error", "No active stream to cancel", null))
            }
        } else {
            // Method names other than "listen" and "cancel" get a null reply.
            result.reply(null)
        }
    }

    fun removeActivity(activity: Activity) {
        val lock = second as ReentrantLock
        lock.lock()
        try {
            val wm = third as WeakHashMap<Activity, WindowLayoutState?>
            // Stores null instead of removing the key, so the next non-null layout for this
            // activity never compares equal and always reaches the listeners.
            wm[activity] = null
        } finally {
            lock.unlock()
        }
    }

    fun parseBoxHeader(position: Long, buffer: ParsableBytes) {
        // The header needs 9 bytes: two ints and one unsigned byte. Shorter input is ignored
        // without reading.
        if (buffer.bytesLeft() < 9) {
            return
        }
        // These reads advance the buffer even when the header does not match. On a match the queue
        // receives the buffer positioned after those 9 bytes.
        val atomSize = buffer.readInt()
        val atomType = buffer.readInt()
        val userDataType = buffer.readUnsignedByte()
        // 1195456820 is the "GA94" identifier.
        if (atomSize == 434 && atomType == 1195456820 && userDataType == 3) {
            val xta = third as SeiMessageQueue
            xta.add(position, buffer)
        }
    }

    fun createCaptionTracks(extractorOutput: TrackProvider, trackId: TrackIdGenerator) {
        val closedCaptionFormats = first as List<MediaFormatInfo>
        val trackOutputs = second as Array<SampleTrack?>

        // Setup a track for each closed caption format.
        for (trackIndex in trackOutputs.indices) {
            // A fresh id is generated for each caption track before the track is created under it
            // with type 3.
            trackId.generateNewId()
            trackId.checkInitialized()
            val trackOutput = extractorOutput.createTrack(trackId.trackId, 3)
            val format = closedCaptionFormats[trackIndex]
            val mimeType = format.sampleMimeType
            // Only CEA-608 and CEA-708 MIME types pass this check.
            Checks.checkArgument(
                "Invalid closed caption MIME type provided: $mimeType",
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            )
            val m = FormatBuilder()
            trackId.checkInitialized()
            m.id = trackId.formatId
            // Every caption track reports a transport-stream container, and the remaining fields
            // are copied from the source format.
            m.containerMimeType = MimeTypeUtil.normalizeMimeType("video/mp2t")
            m.sampleMimeType = MimeTypeUtil.normalizeMimeType(mimeType)
            m.selectionFlags = format.selectionFlags
            m.language = format.language
            m.accessibilityChannel = format.accessibilityChannel
            m.initializationData = format.initializationData
            TrackFormatWriter.writeFormat(m, trackOutput)
            trackOutputs[trackIndex] = trackOutput
        }
    }

    /**
     * Writes the serialized bytes for the received object.
     *
     * @param byteArrayOutputStream that this object should be written to.
     * @param o that should be written to the given output stream.
     * @throws IOException if something goes wrong while writing to the output stream.
     */
    @Throws(IOException::class)
    fun encodeToStream(byteArrayOutputStream: ByteArrayOutputStream, o: Any?) {
        // first maps classes to encoders and must not be null once o is non-null, or the !!
        // throws. second and the fallback in third are only handed to the context.
        val objectEncoders = first as HashMap<Any?, Any?>?
        val jsonGenerator = StreamEncoderContext(
            byteArrayOutputStream,
            objectEncoders,
            second as HashMap<Any?, Any?>?,
            third as FallbackEncoder?
        )
        // A null object writes nothing, although the context has already been built.
        if (o == null) return
        // The lookup uses the exact runtime class, so a subclass of a registered type finds no
        // encoder and ends in EncodingException.
        val encoder: Encoder? = objectEncoders!![o.javaClass] as ObjectEncoder?
        if (encoder != null) {
            encoder.encode(o, jsonGenerator)
        } else {
            throw EncodingException(
                "No encoder for " + o.javaClass
            )
        }
    }

    fun updateWindowLayout(activity: Activity, windowLayoutInfo: WindowLayoutState) {
        val lock = second as ReentrantLock
        lock.lock()
        val contextResolver = third as WeakHashMap<Activity, WindowLayoutState?>
        try {
            // Early return if layout hasn't changed
            if (windowLayoutInfo == contextResolver[activity]) {
                return
            }

            // Update the layout
            contextResolver.put(activity, windowLayoutInfo)
        } finally {
            lock.unlock()
        }

        // Listeners are notified after the lock is released, so their callbacks run without
        // holding it.
        val listeners = (first as ExtensionCallbackAdapter).registry.listeners
        // Only containers registered for this activity get the new layout. Each one records it as
        // lastLayout before its callback runs.
        for (listenerContainer in listeners) {
            // Only update listeners for this specific activity
            if (listenerContainer.activity != activity) {
                continue
            }
            listenerContainer.lastLayout = windowLayoutInfo
            listenerContainer.callback.accept(
                windowLayoutInfo
            )
        }
    }

    fun scheduleRunnable(owner: LifecycleEvent) {
        (third as DispatchRunnable?)?.run()
        third = DispatchRunnable(
            first as LifecycleRegistry,
            owner
        )
        (second as Handler).postAtFrontOfQueue(third as DispatchRunnable)
    }

    fun removeMediaCodec(arg: MediaCodec) {
        // The controller is told only about codecs that were actually tracked. It may still be
        // null if no controller has been created yet.
        if ((first as HashSet<MediaCodec>).remove(arg)) {
            (third as LoudnessCodecController?)?.removeMediaCodec(arg)
        }
    }

    fun createLoudnessController(arg: Int) {
        (third as LoudnessCodecController?)?.close()
        third = null
        val controller = LoudnessControllers.create(arg, CodecUpdateListener(this))
        third = controller
        // Every tracked codec is offered to the new controller. Codecs it rejects are dropped
        // through the iterator, which avoids a concurrent-modification error.
        val it = (first as HashSet<MediaCodec>).iterator()
        while (it.hasNext()) {
            if (!controller.addMediaCodec(it.next())) {
                it.remove()
            }
        }
    }

    fun setBackendName(arg: String?) {
        if (arg == null) {
            // Null is rejected with an explicit exception instead of being stored, because
            // buildBackend treats a null first as missing.
            throw NullPointerException("Null backendName")
        }
        first = arg
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySize: Int) {
        // The size is given in bytes, and only 16 or 32 are accepted. The message reports bits, so
        // 24 gives "Invalid key size 192".
        if (keySize != 16 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    keySize * 8
                )
            )
        }
        this.first = keySize
    }
}
