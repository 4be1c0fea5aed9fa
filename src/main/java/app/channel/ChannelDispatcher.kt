/*
 * Lets one class play many unrelated roles, chosen by an integer kind and one untyped value field
 * that each constructor sets. Each interface method casts value to the type its role needs: an
 * InputStream for the byte readers, an XmlPullParserFactory for manifest parsing, a
 * MultimapBuilder for headers, a ContentInfo.Builder for content info, and other objects for the
 * callbacks. handle is the only method that branches on kind at run time; the other methods assume
 * the right constructor was used. If a method is called on an instance whose value has another
 * type, the cast throws ClassCastException.
 */
package app.channel

import analytics.AnalyticsEventReceiver
import breadcrumbs.BreadcrumbSource
import builders.MultimapBuilder
import callbacks.ResultCallback
import client.Client
import collect.Checks
import collect.CollectionFactory
import collect.HeaderMap
import collect.Multimap
import config.Config
import crash.BreadcrumbHandler
import crash.LogTask
import datasource.SourceInputStream
import engine.Engine
import engine.EngineListener
import errors.ErrorCallback
import header.EndOfFileException
import header.Reader
import listener.Listener
import manifest.Manifest
import manifest.ManifestParser
import media.ParserException
import messaging.BinaryMessenger
import messaging.EventChannel
import model.AssetFetcherFactory
import model.AssetLoader
import model.ModelCache
import model.ModelLoader
import model.ModelLoaderFactory
import model.MultiLoaderFactory
import parsing.StreamParser
import pigeon.EventCodec
import pigeon.StreamHandlerAdapter
import profile.DiagnosticsCallback
import provider.Dependencies
import provider.InstanceProvider
import provider.Payload
import provider.PayloadHolder
import repository.Repository
import rtsp.Headers
import shared.LocationCallbackHandler
import shared.NoOpFeedbackProvider
import shared.ValueWrapper
import state.IntState
import text.TextUtil
import transport.TransportHandler
import transport.TransportTask
import view.ContentBuilder
import view.ContentInfoWrapper
import view.ScrollFeedbackProvider

import android.content.ClipData
import android.content.Context
import android.content.res.AssetManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo

import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver

import com.google.android.gms.internal.measurement.UploadState
import com.google.android.gms.location.LocationResult

import io.sentry.g1_2

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * kind and value are public and mutable, so setReceiver or outside code can swap value after
 * construction; later casts then depend on the new object.
 */
class ChannelDispatcher(@JvmField var kind: Int, @JvmField var value: Any?) :
    com.google.android.gms.common.internal.CallbackDispatcher, ResultCallback, StreamParser, Listener, DiagnosticsCallback,
    BreadcrumbSource, AnalyticsEventReceiver, ModelLoaderFactory, AssetFetcherFactory, ContentBuilder, Reader,
    InstanceProvider, EngineListener {

    /**
     * The value is picked from kind; any kind not listed, including 2 as used by the header
     * constructor, gets a MultimapBuilder. For example, kind 9 stores IntState(1) and kind 18
     * stores ModelCache(500L).
     */
    constructor(kind: Int) : this(kind, null) {
        this.value = when (kind) {
            7 -> try {
                XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // Wraps the checked parser exception in an unchecked one, so this constructor
                // declares no exception.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }

            9 -> IntState(1)
            11 -> ArrayDeque<Any>()
            // Kind 13 keeps value null on purpose, so any cast of value on such an instance sees
            // null.
            13 -> null
            14 -> CopyOnWriteArrayList<Any>()
            18 -> ModelCache(500L)
            else -> MultimapBuilder()
        }
    }

    /**
     * Always kind 22; the scroll feedback provider is used only on API levels that have it, and
     * the no-op provider is used elsewhere.
     */
    constructor(service: NestedScrollView) : this(
        22,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) ScrollFeedbackProvider(service) else NoOpFeedbackProvider()
    )

    constructor(multimap: Multimap) : this(3, CollectionFactory.copyOf(multimap))

    /**
     * Kind 12 wraps the context. Every other kind stores the SharedPreferences object in value and
     * may clear it once.
     */
    constructor(context: Context, kind: Int) : this(kind, null) {
        when (kind) {
            12 -> {
                value = ContextComponent(context, 1)
            }

            else -> {
                val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                value = sharedPreferences
                val noBackupFilesDir = context.noBackupFilesDir
                val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
                // The marker lives in the no-backup directory, which Android leaves out of
                // backups, so it is missing on first run and after a restore.
                if (!file.exists()) {
                    try {
                        // A freshly created marker file means the stored state came from a backup restore
                        if (file.createNewFile()) {
                            // The emptiness check and the clear take the lock separately, and the
                            // lock is only this instance's monitor. If createNewFile returns false
                            // because the file already exists, nothing is cleared.
                            val empty = synchronized(this) {
                                sharedPreferences.all.isEmpty()
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state")
                                synchronized(this) {
                                    // commit writes at once, so the clearing is finished before
                                    // the constructor returns.
                                    sharedPreferences.edit().clear().commit()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // A failure to create the marker is only logged at debug level;
                        // construction still completes with the preferences in value.
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a header set through the default MultimapBuilder in the order User-Agent, CSeq, then
     * Session. For example, cSeq 5 is stored as the string "5", and a null session adds no Session
     * header.
     */
    constructor(cSeq: Int, userAgent: String, session: String?) : this(2) {
        add("User-Agent", userAgent)
        add("CSeq", cSeq.toString())
        if (session != null) {
            add("Session", session)
        }
    }

    constructor(data: ClipData, flags: Int) : this(21, ContentInfoHelper.createBuilder(data, flags))

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // A negative count skips nothing and returns 0.
        if (n < 0) return 0
        var remaining = n
        while (remaining > 0) {
            val inputStream = value as InputStream
            // InputStream.skip may return 0 before end of stream, so one byte is read to tell the
            // cases apart: -1 stops the loop, and any other byte counts as one skipped. For
            // example, with n=10, skips of 4 and then 0 followed by a successful read leave
            // remaining=5. The result is below n only when the stream ends.
            val skipped = inputStream.skip(
                remaining
            )
            if (skipped > 0) {
                remaining -= skipped
            } else if (inputStream.read() == -1) {
                break
            } else {
                remaining--
            }
        }
        return n - remaining
    }

    override fun reportResult(resultCode: Int, additionalResultData: Serializable?) {
        // Codes with no name, such as 9, log an empty message.
        val resultCodeName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with the extra data attached as a Throwable; all
        // other codes go to debug.
        if (resultCode == 6
            || resultCode == 7
            || resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultCodeName, additionalResultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeName)
        }
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    @Throws(IOException::class)
    override fun parseXml(uri: Uri, inputStream: SourceInputStream): Any {
        try {
            // A new parser is made for each call. A null encoding lets the parser detect the
            // encoding from the input.
            val newPullParser = (value as XmlPullParserFactory).newPullParser()
            newPullParser.setInput(inputStream, null)
            return ManifestParser(uri.toString()).parse(newPullParser) as Manifest
        } catch (e: XmlPullParserException) {
            // Only XML syntax errors become ParserException; IOExceptions from the stream pass
            // through unchanged.
            throw ParserException.malformed(null, e)
        }
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        // A successful read gives 0 to 255, so the Short is never negative; end of stream throws
        // instead of returning -1.
        val read = (value as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    override fun onProfileCompressed() {
        Log.d(
            "ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    @Throws(IOException::class)
    override fun readFully(len: Int, b: ByteArray): Int {
        var bytesRead = 0
        var result = 0
        // A single read may return fewer bytes than asked, so the loop keeps going until len bytes
        // arrive or the stream ends. It returns a short count only at end of stream. It throws
        // only when nothing at all was read, and len 0 returns 0 without reading.
        while (bytesRead < len) {
            result = (value as InputStream).read(b, bytesRead, len - bytesRead)
            if (result == -1) {
                break
            }
            bytesRead += result
        }
        if (bytesRead == 0 && result == -1) {
            throw EndOfFileException()
        }
        return bytesRead
    }

    override fun setReceiver(eventReceiver: BreadcrumbHandler) {
        // Replaces whatever value held before, so later logEvent calls on this instance treat it
        // as the breadcrumb handler.
        value = eventReceiver
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    override fun logEvent(name: String, params: Bundle) {
        // With no registered receiver, events are dropped without any log.
        val eventReceiver = value as BreadcrumbHandler?
        if (eventReceiver != null) {
            try {
                // The breadcrumb text is a fixed prefix followed by the JSON from serializeEvent.
                val serializeMessageString = "\$A\$:" + serializeEvent(name, params)
                val controller = eventReceiver.controller
                // The time is measured from the controller's start. The write is handed to the
                // common worker, so logEvent returns before the breadcrumb is stored.
                val elapsed = System.currentTimeMillis() - controller.startTime
                controller.workers.common.submit(LogTask(controller, elapsed, serializeMessageString, 1))
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    /**
     * Kind 24 treats the argument as a location handler and value as the result. Every other kind
     * ignores the argument and treats value as a TransportTask.
     */
    override fun handle(result: Any?) {
        when (kind) {
            24 -> {
                val handler = result as LocationCallbackHandler
                val locationResult = value as LocationResult
                synchronized(handler) {
                    // With no position callback, updates are removed and error code 2 is reported,
                    // if an error callback exists; the result is not delivered.
                    if (handler.client.positionCallback == null) {
                        Log.e(
                            "FlutterGeolocator",
                            "LocationCallback was called with empty locationResult or no positionChangedCallback was registered."
                        )
                        val client = handler.client
                        client.locationProvider.removeUpdates(client.callback)
                        val errorCallback: ErrorCallback? = handler.client.errorCallback
                        if (errorCallback != null) {
                            errorCallback.onError(2)
                        }
                    } else {
                        val locations: List<*> = locationResult.locations
                        val size = locations.size
                        // The most recent location is the last one in the result
                        val location: Location? = if (size == 0) {
                            null
                        } else {
                            locations[size - 1] as Location
                        }
                        if (location != null) {
                            if (location.extras == null) {
                                location.extras = Bundle.EMPTY
                            }
                            // The altitude flag is added only when options are set.
                            if (handler.options != null) {
                                location.extras!!.putBoolean("geolocator_use_mslAltitude", handler.options.useMslAltitude)
                            }
                            // The location is enriched before it reaches the position callback, so
                            // the callback sees the added data.
                            handler.client.nmeaClient.enrich(location)
                            handler.client.positionCallback.onPosition(location)
                        }
                    }
                }
                return
            }

            else -> {
                val state: UploadState = (value as TransportTask).state
                // The flag is cleared and the payload is taken under the state's lock; dispatch
                // happens after the lock is released.
                val payload = synchronized(state) {
                    state.flushScheduled = false
                    (state.payloadHolder as PayloadHolder).payload as Payload?
                }
                // When no payload is pending, the flag is still cleared and nothing is sent.
                if (payload != null) {
                    (state.transportHandler as TransportHandler).dispatch(payload, 2441)
                }
                return
            }
        }
    }

    /**
     * Name and value are trimmed, and the name is made canonical, before storing. The map and each
     * value list (initial capacity 4) are created on first use. Repeated names keep every value in
     * the order added, so adding Session twice gives one key with two values.
     */
    fun add(headerName: String, headerValue: String) {
        val name = Headers.canonicalName(headerName.trim())
        val trimmedValue = headerValue.trim()
        val builder = value as MultimapBuilder
        Checks.checkEntry(name, trimmedValue)
        var map = builder.map
        if (map == null) {
            map = HeaderMap.create()
            builder.map = map
        }
        var values = map.get(name)
        if (values == null) {
            values = CollectionFactory.newListBuilder(4)
            map.put(name, values)
        }
        values.add(trimmedValue)
    }

    // Each entry is a "name: value" header line; malformed lines are skipped
    fun addAll(lines: List<*>) {
        for (i in 0 until lines.size) {
            val line = lines[i] as String
            // The limit of 2 keeps any later separators inside the value. A line with no separator
            // gives one part and is skipped.
            val parts = line.split(Regex(TextUtil.token), 2)
            if (parts.size == 2) {
                add(parts[0], parts[1])
            }
        }
    }

    fun buildHeaders(): Headers {
        // Headers receives this dispatcher, so it must be one whose value is a MultimapBuilder.
        return Headers(this)
    }

    companion object {
        @JvmStatic
        fun createEventChannel(
            binaryMessenger: BinaryMessenger,
            instanceName: String
        ): ChannelDispatcher {
            val ch = g1_2(6)
            // The same ch object backs both the stream handler's wrapper and the returned kind 16
            // dispatcher, so both share it.
            val api = ValueWrapper(16, ch)
            val channelName: String
            // An empty instanceName uses the base channel name. For example, "a" gives the base
            // name followed by ".a".
            if (instanceName.isNotEmpty()) {
                channelName =
                    "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.${instanceName}"
            } else {
                channelName =
                    "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
            }
            val handler = StreamHandlerAdapter(api)

            EventChannel(
                binaryMessenger, channelName, EventCodec.INSTANCE
            ).setStreamHandler(handler)

            return ChannelDispatcher(16, ch)
        }

        @JvmStatic
        fun tagKey(first: String, second: String): String {
            // For example, tagKey("a", "b") returns "a|T|b|*".
            return first + "|T|" + second + "|*"
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(name: String, params: Bundle): String {
            val event = JSONObject()
            val parameters = JSONObject()
            // Each Bundle entry is copied by key into a nested JSON object. The result has the
            // form {"name": ..., "parameters": {...}}.
            for (key in params.keySet()) {
                parameters.put(key, params.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

    override fun createPair(): Any {
        // value must hold the dependencies; each call builds a new Repository from its config and
        // client.
        val value = value as Dependencies
        return Repository(
            value.config as Config,
            value.client as Client
        )
    }

    override fun build(): ContentInfoWrapper {
        // Each call builds a new ContentInfo from the builder's current state.
        return ContentInfoWrapper(ValueWrapper((value as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(
            value as ContentInfo.Builder,
            flags
        )
    }

    override fun applyExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(
            value as ContentInfo.Builder,
            extras
        )
    }

    override fun setUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(
            value as ContentInfo.Builder,
            uri
        )
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte read is the high byte. For example, bytes 0x01 then 0x02 give
        // 258. Either read can throw EndOfFileException.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    fun setEnabled(enabled: Boolean) {
        // Sets the engine's flag under the engine's own key.
        val engine = value as Engine
        engine.controller.setFlag(engine.key, enabled)
    }

    override fun newFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.ModelFetcher {
        // Returns a new fetcher for each call; value is not used.
        return com.bumptech.glide.load.data.AssetStreamFetcher(assets, path, 1)
    }

    override fun createSource(resources: MultiLoaderFactory): ModelLoader {
        // value must be an AssetManager, and this dispatcher itself is passed to the loader along
        // with it.
        return AssetLoader(value as AssetManager, 0, this)
    }
}
