/*
 * Bundles many unrelated callback and factory interfaces into one class whose integer kind, fixed
 * at construction, picks the branch taken in a, create, execute and toString. The other methods
 * ignore kind: they return constants, do nothing, throw, or run one fixed routine such as JSON
 * settings parsing, codec setup, GIF byte export, stack-trace trimming or list serialization. The
 * codec path runs createAdapter, which calls the companion's createCodec before configuring and
 * starting. The execute path sends one of several binder requests and completes the supplied task
 * source either directly or through a callback binder.
 */
package io.sentry.hints

import app.channel.CodecAdapter
import app.channel.CodecAdapterFactory

import appset.AppSetClient
import appset.AppSetIdClient
import appset.AppSetService
import appset.ParcelCodec

import binder.AppSetIdCallback

import calls.RemoteCall

import common.Feature


import digest.DigestContainer

import engine.FeatureFlags
import engine.LockedResource
import engine.Resource

import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput

import functions.Consumer

import gif.GifDrawable

import load.Options
import load.ResourceEncoder

import loader.LoaderViewModel

import location.CallbackRegistration
import location.LocationCallbackBinder
import location.LocationClient
import location.LocationService
import location.ParcelUtil

import logs.LogStore

import media.CodecConfiguration

import modules.SelectionResult
import modules.SessionSettings
import modules.VersionPolicy
import modules.Versions

import parcel.SafeParcelWriter

import pool.PoolFactory

import request.LastLocationRequest

import rpc.StreamStatus

import settings.Settings
import settings.SettingsTransform

import support.Marker

import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskCompletionSource

import time.CurrentTimeProvider

import trim.TrimmingStrategy

import util.ByteBufferUtil

import video.ByteBufferDataSource
import video.MediaInitializer

import android.content.Context
import android.location.Location
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Parcel
import android.os.Trace
import android.util.Base64
import android.util.Log

import androidx.fragment.app.FragmentManagerViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory

import com.google.android.gms.internal.measurement.TaskHelpers
import com.google.protobuf.ProtoMessage

import io.grpc.stub.StreamObserver

import io.sentry.internal.debugmeta.SyncCodecAdapter

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Only the kind values 6, 9, 10, 21 and 27 are tested anywhere below, and each method tests a
 * different subset; any other value falls through to each method's default branch.
 */
public class i_2(val kind: Int) :
    CodecAdapterFactory, Marker, VersionPolicy, RemoteCall, SuccessContinuation, LogStore, ExtractorOutput,
    MediaInitializer, ResourceEncoder, SettingsTransform, PoolFactory, TrimmingStrategy,
    ViewModelFactory, Consumer, StreamObserver {

    /**
     * The client argument is ignored; kind is fixed to 10, so execute will take the app-set branch
     * for an instance built this way.
     */
    constructor(client: AppSetIdClient) : this(10)

    override fun getEncodeStrategy(options: Options?): Int {
        return 1
    }

    /**
     * The result is discarded; every call yields an already-completed task carrying true.
     */
    override fun then(result: Any?): Task {
        return TaskHelpers.forResult(true)
    }

    /**
     * modelClass is not consulted: kind 21 gives a FragmentManagerViewModel built with true, and
     * every other kind gives a LoaderViewModel.
     */
    override fun a(modelClass: Class<*>): ViewModel {
        return when (kind) {
            21 -> FragmentManagerViewModel(true)
            else -> LoaderViewModel()
        }
    }

    override fun accept(value: Any?) {
    }

    /**
     * Each call builds a fresh object, so callers never share one: a LockedResource for kind 6, a
     * SHA-256 digest holder for kind 9, otherwise an empty ArrayList.
     */
    override fun create(): Any {
        return when (kind) {
            6 -> LockedResource()
            9 -> try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                DigestContainer(messageDigest)
            } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                // Turns the checked lookup failure into an unchecked one, so create keeps the
                // interface's signature.
                throw RuntimeException(noSuchAlgorithmException)
            }
            else -> ArrayList<Any>()
        }
    }

    override fun closeLogFile() {
    }

    /**
     * Log reads never have content here: both the string and byte forms always return null.
     */
    override fun getLogAsString(): String? {
        return null
    }

    override fun getLogAsBytes(): kotlin.ByteArray? {
        return null
    }

    @Throws(JSONException::class)
    override fun buildFromJson(timeProvider: CurrentTimeProvider, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        val duration = json.optInt("cache_duration", 3600)
        val maxUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val minDelay = json.optDouble("on_demand_backoff_base", 1.2)
        val maxDelay = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionSettings: SessionSettings = if (json.has("session")) {
            val jsonSession = json.getJSONObject("session")
            val maxCustomExceptionEventsForCurrentSession =
                jsonSession.optInt("max_custom_exception_events", 8)
            SessionSettings(maxCustomExceptionEventsForCurrentSession)
        } else {
            // With no "session" object, reading from an empty JSONObject always produces the
            // default of 8.
            val maxCustomExceptionEventsForCurrentSession =
                JSONObject().optInt("max_custom_exception_events", 8)
            SessionSettings(maxCustomExceptionEventsForCurrentSession)
        }
        val featuresJson = json.getJSONObject("features")
        val featureCollectReports = featuresJson.optBoolean("collect_reports", true)
        val featureCollectAnrs = featuresJson.optBoolean("collect_anrs", false)
        val featureCollectBuildIds = featuresJson.optBoolean("collect_build_ids", false)
        val featureFlags = FeatureFlags(featureCollectReports, featureCollectAnrs, featureCollectBuildIds)
        // An explicit expires_at is used as given; otherwise the expiry is computed from now plus
        // the cache duration.
        val calculatedExpiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // The 1000L literal promotes the product to Long, so large durations cannot overflow
            // Int; for example, the default of 3600 becomes 3,600,000 ms added to the current
            // time.
            val duration_ms = duration * 1000L
            timeProvider.getCurrentTimeMillis() + duration_ms
        }
        return Settings(
            calculatedExpiresAt,
            sessionSettings,
            featureFlags,
            maxUploadRate,
            minDelay,
            maxDelay
        )
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            val surface = configuration.surface
            // Detached-surface configuration, only when no output surface is given
            val flags = if (surface == null && configuration.codecInfo.detachedSurfaceSupported &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
            ) {
                MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE
            } else {
                // Zero keeps the ordinary configuration whenever a surface is supplied, the codec
                // lacks detached support, or the platform is older.
                0
            }
            codec.configure(
                configuration.mediaFormat,
                surface,
                configuration.crypto,
                flags
            )
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return SyncCodecAdapter(codec, configuration.controller)
        } catch (ioe: IOException) {
            // codec stays null only when createCodec itself threw; otherwise it is released before
            // rethrowing, so a half-configured codec is not left holding resources.
            if (codec != null) {
                codec.release()
            }
            throw ioe
        } catch (rte: RuntimeException) {
            if (codec != null) {
                codec.release()
            }
            throw rte
        }
    }

    override fun encode(data: Any?, file: File, options: Options?): Boolean {
        // A data value that is not a Resource holding a GifDrawable fails here with
        // ClassCastException, which is not caught below.
        val drawable = (data as Resource).get() as GifDrawable
        return try {
            // asReadOnlyBuffer gives a view with its own position, so writing the file does not
            // move the decoder's buffer.
            ByteBufferUtil.toFile(drawable.state.frameLoader.decoder.data.asReadOnlyBuffer(), file)
            true
        } catch (ioe: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", ioe)
            }
            // An I/O failure is reported as false rather than thrown; the warning is logged only
            // when the tag is loggable at WARN.
            false
        }
    }

    /**
     * A nonzero local version wins at once with selection -1, and the remote version is never
     * queried. Otherwise a nonzero remote version gives selection 1. When both are zero, selection
     * keeps whatever SelectionResult sets by default. Example: local 3 returns -1; local 0 and
     * remote 5 returns 1.
     */
    override fun selectModule(context: Context?, moduleId: String?, versions: Versions): SelectionResult {
        val result = SelectionResult()

        result.localVersion = versions.getLocalVersion(context, moduleId)
        if (result.localVersion !=
            0
        ) {
            result.selection = -1
            return result
        }

        result.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        if (result.remoteVersion !=
            0
        ) {
            result.selection = 1
            return result
        }

        return result
    }

    override fun endTracks() {
        // Extractor output callbacks are not supported by this class; endTracks, seekMap and track
        // all throw.
        throw UnsupportedOperationException()
    }

    override fun k(message: ProtoMessage?) {
    }

    override fun m() {
    }

    override fun seekMap(seekMap: SeekMap?) {
        throw UnsupportedOperationException()
    }

    override fun o(status: StreamStatus?) {
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        // The buffer is wrapped as a media data source so the retriever reads straight from
        // memory.
        val buffer = data as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun writeToLog(timestamp: Long, message: String?) {
    }

    override fun deleteLogFile() {
    }

    /**
     * Kind 10 takes the app-set request; every other kind takes the location path, which tries
     * three request styles in a fixed order.
     */
    override fun execute(target: Any?, source: Any?) {
        when (kind) {
            10 -> {
                val appSetClient = target as AppSetClient
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = source as TaskCompletionSource<Any?>
                val appSetIdImpl = appSetClient.getService() as AppSetService
                val callback = AppSetIdCallback(taskCompletionSource)
                val data = Parcel.obtain()
                // The interface token is written first so the receiving side can check the request
                // against its descriptor.
                data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
                ParcelCodec.marker
                data.writeInt(1)
                // No fields are written between beginning and finishing the header.
                val headerPosition = SafeParcelWriter.beginHeader(20293, data)
                SafeParcelWriter.finishHeader(headerPosition, data)
                // The task source goes to the callback binder instead of being completed here;
                // this method only surfaces a remote exception via readException.
                data.writeStrongBinder(callback)
                val reply = Parcel.obtain()
                try {
                    appSetIdImpl.remote.transact(1, data, reply, 0)
                    reply.readException()
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = source as TaskCompletionSource<Any?>
                val locationClient = target as LocationClient

                // One request object is shared by the first two strategies; the third does not
                // send it.
                val lastLocationRequest = LastLocationRequest(java.lang.Long.MAX_VALUE, 0, false, null)
                var lastLocationFeature: Feature? = null
                var callbackFeature: Feature? = null

                // Looks for the callback-based feature by exact name; the loop stops at the first
                // match.
                val availableFeatures = locationClient.getAvailableFeatures()
                if (availableFeatures != null) {
                    var i = 0
                    val length = availableFeatures.size
                    while (true) {
                        if (i >= length) {
                            break
                        }
                        val feature = availableFeatures[i]
                        if ("location_updates_with_callback" == feature.name) {
                            callbackFeature = feature
                            break
                        }
                        i++
                    }
                }
                // Preferred path: used only when the callback feature is present with version 1 or
                // higher; it sends the request plus a registration holding the callback, then
                // returns without waiting.
                if (callbackFeature != null && callbackFeature.version >= 1L) {

                    val service = locationClient.getService() as LocationService
                    val callback = LocationCallbackBinder(1, taskCompletionSource)
                    val registration = CallbackRegistration(
                        4,
                        null,
                        callback,
                        null,
                        null
                    )

                    val parcel = service.obtainData()
                    ParcelUtil.writeParcelable(parcel, lastLocationRequest)
                    ParcelUtil.writeParcelable(parcel, registration)
                    service.call(90, parcel)
                    return
                }
                // The feature list is fetched again to look for the second-choice feature.
                val featuresAgain = locationClient.getAvailableFeatures()
                if (featuresAgain != null) {
                    var i = 0
                    val length = featuresAgain.size
                    while (true) {
                        if (i >= length) {
                            break
                        }
                        val feature = featuresAgain[i]
                        if ("get_last_location_with_request" == feature.name) {
                            lastLocationFeature = feature
                            break
                        }
                        i++
                    }
                }
                // Second choice: sends the request and the callback binder directly. The result
                // again arrives through the callback.
                if (lastLocationFeature != null && lastLocationFeature.version >= 1L) {

                    val service = locationClient.getService() as LocationService
                    val callback = LocationCallbackBinder(1, taskCompletionSource)

                    val parcel = service.obtainData()
                    ParcelUtil.writeParcelable(parcel, lastLocationRequest)
                    parcel.writeStrongBinder(callback)
                    service.call(82, parcel)
                    return
                }

                // Last resort: a synchronous call whose reply is read here, and the task is
                // completed directly.
                val locationService = locationClient.getService() as LocationService
                val data = locationService.obtainData()
                val reply = Parcel.obtain()
                try {
                    locationService.remote.transact(7, data, reply, 0)
                    reply.readException()
                } catch (e: RuntimeException) {
                    reply.recycle()
                    throw e
                } finally {
                    data.recycle()
                }
                val lastLocation = ParcelUtil.readParcelable(reply, Location.CREATOR)

                reply.recycle()
                taskCompletionSource.setResult(lastLocation)
            }
        }
    }

    /**
     * Collapses runs of a repeating frame block, keeping at most ten consecutive copies. The map
     * records, for each frame, the index where it last began a block or was written singly. Seeing
     * that frame again at i proposes the block from that index to i. The block counts only if the
     * same frames follow at i. Example: X repeated 15 times then Y keeps the first X, copies 9
     * repeats, skips the last 5, and returns 11 frames.
     */
    override fun getTrimmedStackTrace(stackTraceElements: kotlin.Array<java.lang.StackTraceElement>): kotlin.Array<java.lang.StackTraceElement> {
        val duplicateCounts = HashMap<StackTraceElement, Int>()
        val result = arrayOfNulls<StackTraceElement>(stackTraceElements.size)
        var resultPos = 0
        var duplicatesWritten = 1
        var i = 0
        while (i < stackTraceElements.size) {
            val element = stackTraceElements[i]
            var skip = false
            var lastIndex = i

            val previousIndex = duplicateCounts[element]
            if (previousIndex != null) {
                val duplicateLength = i - previousIndex
                val endOfRepeat = i + duplicateLength

                if (endOfRepeat <= stackTraceElements.size) {
                    var allDuplicates = true
                    for (j in 0 until duplicateLength) {
                        if (stackTraceElements[previousIndex + j] != stackTraceElements[i + j]) {
                            allDuplicates = false
                            break
                        }
                    }

                    if (allDuplicates) {
                        val framesToCopy = i - previousIndex
                        // duplicatesWritten starts at 1 for the original block. Repeats are copied
                        // only while it is below 10, and the index still jumps past skipped
                        // repeats.
                        if (duplicatesWritten < 10) {
                            System.arraycopy(
                                stackTraceElements,
                                i,
                                result,
                                resultPos,
                                framesToCopy
                            )
                            resultPos += framesToCopy
                            duplicatesWritten++
                        }
                        lastIndex = i + (framesToCopy) - 1
                        skip = true
                    }
                }
            }

            if (!skip) {
                result[resultPos++] = stackTraceElements[i]
                // The repeat counter resets only when a frame is written on its own, not when a
                // block is skipped.
                duplicatesWritten = 1
            }

            duplicateCounts[element] = i
            i = lastIndex + 1
        }

        // When nothing was dropped, the input array itself is returned rather than a copy.
        if (resultPos < stackTraceElements.size) {
            val copy = arrayOfNulls<StackTraceElement>(resultPos)
            System.arraycopy(result, 0, copy, 0, resultPos)
            @Suppress("UNCHECKED_CAST")
            return copy as kotlin.Array<java.lang.StackTraceElement>
        } else {
            return stackTraceElements
        }
    }

    override fun toString(): kotlin.String {
        return when (kind) {
            // Only kind 27 gets a custom name; other kinds use the default object string.
            27 -> "EmptyConsumer"

            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any?) {
        // Same in-memory wrapping as initializeRetriever, applied to an extractor.
        val buffer = data as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    @Throws(IOException::class)
    fun encodeListToBase64(list: List<*>): String {
        return try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(list)
            objectOutputStream.flush()
            Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
        } catch (ex: java.lang.RuntimeException) {
            throw RuntimeException(ex)
        }

    }

    companion object {
        /**
         * Both nullable slots start as null, and nothing in this class assigns them.
         */
        @JvmField
        var sharedInstance: i_2? = null

        @JvmField
        var secondaryInstance: i_2? = null

        /**
         * Kind 16 matches no tested value, so this instance takes the default branch in every
         * kind-dependent method.
         */
        @JvmField
        val defaultInstance = i_2(16)

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val codecInfo = configuration.codecInfo
            val name = codecInfo.name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }
    }

}
