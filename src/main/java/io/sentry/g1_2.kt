/*
 * Packs many unrelated roles into one class: each constructor fixes a kind code and fills the two
 * slots b and c with that role's collaborators, and each method casts those slots back to the
 * types its role stored. Roles seen here include counting lost events and adding client reports to
 * envelopes (a kind-18 recorder with a counter Holder and options, and kind-17 envelopes holding a
 * header and an item list), logging protocol events through a Logger at a fixed Level, building
 * codec adapters, routing platform-view calls between two controllers, forwarding observer calls,
 * and wrapping playlist parsers. A method works only on an instance built for its own role. The
 * companion keeps a lazily created shared instance and stateless helpers that turn Flutter channel
 * values into system UI settings.
 */
package io.sentry

import android.content.Context
import android.location.Address
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.util.SparseIntArray
import android.view.View
import apiexceptions.StatusException
import availability.ApiAvailability
import buffers.Buffer
import buffers.Bytes
import callbacks.DefaultParserFactory
import callbacks.FontCallback
import channels.Channel
import channels.EventEmitter
import channels.JsonCodecs
import channels.Messenger
import checks.Checks
import collect.ElementSource
import collect.Lists
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.NullChecks
import config.CodecConfiguration
import dart.DartBridge
import dates.Dates
import disposables.Subscription
import disposalhelpers.DisposalHelper
import embedding.GeocodeListener
import embedding.OverlayKind
import embedding.TextInputHandler
import embedding.ViewCreationRequest
import embedding.ViewResizeRequest
import embedding.ViewTouch
import enums.Ordinals
import errors.ErrorCode
import executors.CallbackExecutor
import fonts.FontResult
import framelog.Directions
import handlers.PlatformHandler
import helpers.ChannelValues
import hls.MediaPlaylist
import hls.MultivariantPlaylist
import hls.PlaylistParser
import hls.PlaylistParserFactory
import holders.Holder
import io.flutter.plugin.platform.PlatformViewsController2
import io.flutter.plugin.platform.PlatformViewsController
import io.sentry.clientreport.ClientReport
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.DiscardedEvent
import listeners.Callback
import loading.Parser
import markers.Tagged
import mediacodec.AsyncCodecAdapter
import mediacodec.BufferEnqueuer
import mediacodec.CodecAdapterFactory
import mediacodec.SettingsTable
import mediacodec.SinkHolder
import mediacodec.ThreadSupplier
import messaging.Endpoint
import observers.CompletionObserver
import observers.ResultObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import quickactions.ApiCodec
import quickactions.ApiHandler
import references.SequentialReference
import refs.SourceRef
import replies.Reply
import results.ResizeCallback
import runnables.FailureRunnable
import runnables.ResultRunnable
import sources.Source
import splitting.CharPredicate
import splitting.ExactCharPredicate
import splitting.NoCharPredicate
import splitting.SplitIterator
import stacktrace.TrimmingStrategy
import status.CallStatus
import strings.Texts
import support.FilteringParser
import support.RequestBuilder
import taskutil.CompletionSource
import transport.ClientTransport
import transport.Composite
import transport.SettingId
import trimming.LimitTrimmer
import ui.ListenerHost
import ui.SystemChromeStyle
import urls.Url
import video.VideoErrorEvent
import video.VideoEvent
import work.Job
import work.ListenerAdapter
import workruntime.Processor
import workruntime.WorkId
import worktasks.StartWorkTask
import java.io.IOException
import java.util.Calendar
import java.util.Collections
import java.util.EnumMap
import java.util.TimeZone
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Level
import java.util.logging.Logger

/**
 * One class serves many unrelated roles. The kind value in [kind] picks the role, and b and c hold
 * that role's two collaborators. Each method casts b and c to the types its own role stored, so
 * calling a method that belongs to another kind fails with a ClassCastException.
 */
class g1_2 : PlaylistParserFactory, CodecAdapterFactory, TrimmingStrategy, io.flutter.plugin.platform.PlatformViewsHandler,
    GeocodeListener, io.sentry.clientreport.ClientReportRecorder, CompletionObserver, ResultObserver, Tagged {

    /**
     * The role code fixed at construction. onComplete, onError, onSubscribe and toString branch on
     * it, while other methods rely on it only through their casts.
     */
    @JvmField
    val kind: Int
    /**
     * First collaborator slot, for example an envelope header (kind 17), the Logger (kind 10) or
     * the counter Holder (kind 18).
     */
    @JvmField
    var b: Any? = null
    /**
     * Second collaborator slot, for example an envelope's item collection, the log Level, or the
     * SentryOptions used for logging and serialization.
     */
    @JvmField
    var c: Any? = null

    /**
     * General constructor for roles with no dedicated one. The caller picks the kind and must pass
     * b and c of the types that role's methods cast to.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.b = first
        this.c = second
    }

    /**
     * Builds the lost-event recorder (kind 18). S, e, l, o and w read the counter map from the
     * Holder in b and log through the options in c.
     */
    constructor(options: SentryOptions) {
        this.kind = 18
        this.c = options
        this.b = Holder(27)
    }

    /**
     * Kind 11 stack trimmer. trim tries the strategies in b and falls back on the LimitTrimmer in
     * c.
     */
    constructor(strategies: Array<TrimmingStrategy>) {
        this.kind = 11
        this.b = strategies
        this.c = LimitTrimmer(20)
    }

    /**
     * Kind 12 request view. It keeps only the URL and a Composite of the headers, and toString
     * prints just the URL.
     */
    constructor(builder: RequestBuilder) {
        this.kind = 12
        this.b = builder.url
        val headers = builder.headers
        this.c = Composite(headers)
    }

    /**
     * Kind 17 envelope. Each check runs before its slot is set, so a null header or item
     * collection throws and no envelope is built. e and w later read b as the header and c as the
     * items.
     */
    constructor(header: SentryEnvelopeHeader?, items: Collection<*>?) {
        this.kind = 17
        Checks.require("SentryEnvelopeHeader is required.", header)
        this.b = header
        Checks.require("SentryEnvelope items are required.", items)
        this.c = items
    }

    /**
     * Kind 26. The same SourceRef is wrapped in the listener registered with the source and is
     * also kept in b, so both share one reference. The source must also be a ListenerHost, or the
     * cast throws.
     */
    constructor(source: Source, callback: Callback?) {
        kind = 26
        val ref = SourceRef()
        ref.source = source
        val listener = ListenerAdapter(8, ref)
        (source as ListenerHost).addListener(listener)
        b = ref
        c = callback
    }

    /**
     * Kind 5 keeps only the context, and c stays null.
     */
    constructor(context: Context?) {
        this.kind = 5
        this.b = context
    }

    /**
     * Kind 10 event logger. The Logger is looked up by the ClientTransport class name, and both
     * the level and the logger pass through NullChecks before they are stored.
     */
    constructor(level: Level?) {
        this.kind = 10
        val logger = Logger.getLogger(ClientTransport::class.java.name)
        NullChecks.checkNotNull("level", level)
        this.c = level
        NullChecks.checkNotNull("logger", logger)
        this.b = logger
    }

    /**
     * Kind-only constructor. The when picks the empty containers that a role needs.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 3 gets two synchronized weak maps from pending results to Boolean flags, which
            // Y reads.
            3 -> {
                this.b = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.c = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            // Kind 6 gets the pending event list that P drains. b stays null until a SinkHolder is
            // set, and P checks for that first.
            6 -> {
                this.c = ArrayList<Any?>()
            }
            // Kind 14 pairs an empty SparseIntArray with the shared ApiAvailability instance.
            14 -> {
                val availability = ApiAvailability.INSTANCE
                this.b = SparseIntArray()
                this.c = availability
            }
            // Kind 16 leaves both slots null.
            16 -> {
            }
            else -> {
                // Every other kind, including the kind 0 that H uses, gets two copy-on-write sets.
                // C adds packages to the set in c.
                this.b = CopyOnWriteArraySet<Any?>()
                this.c = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * Kind 9 pairs a required status with an optional value. Only the status goes through the null
     * check.
     */
    constructor(status: CallStatus?, value: Any?) {
        kind = 9
        NullChecks.checkNotNull("status", status)
        b = status
        c = value
    }

    /**
     * Kind 17 envelope with a single item. The header is built from the id and SDK version, and
     * the item sits in a one-element list so that e and w can iterate it like any other envelope.
     */
    constructor(id: io.sentry.protocol.SentryId?, version: io.sentry.protocol.SdkVersion?, item: SentryEnvelopeItem?) {
        kind = 17
        b = SentryEnvelopeHeader(id, version, null)
        val items = ArrayList<SentryEnvelopeItem?>(1)
        items.add(item)
        c = items
    }

    /**
     * Kind 15. W submits start tasks for the processor in b to the endpoint in c.
     */
    constructor(processor: Processor, workTaskExecutor: Endpoint) {
        kind = 15
        b = processor
        c = workTaskExecutor
    }

    /**
     * Kind 13 splitter, built by Q. c gets the Composite and b gets the predicate, the reverse of
     * the parameter order. V reads c as the Composite.
     */
    constructor(strategy: Composite?, trimmer: CharPredicate?) {
        kind = 13
        c = strategy
        b = trimmer
    }

    /**
     * Kind 22 keeps the given CryptoInfo together with its own new Pattern(0, 0).
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo?) {
        kind = 22
        b = cryptoInfo
        c = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Builds a JSON channel on the bridge and gives it a handler that holds this object. Kind 24
     * uses the text input channel and every other kind uses the platform channel. Only b is set,
     * to the channel.
     */
    constructor(bridge: DartBridge?, kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                val handler = TextInputHandler(this)
                val channel = Channel(bridge, "flutter/textinput", JsonCodecs.DEFAULT, null)
                b = channel
                channel.setHandler(handler)
            }
            else -> {
                val handler = PlatformHandler(24, this)
                val channel = Channel(bridge, "flutter/platform", JsonCodecs.DEFAULT, null)
                b = channel
                channel.setHandler(handler)
            }
        }
    }

    /**
     * Kind 21 stores a list made by Lists.copyOf from the source in b, and the int array in c.
     */
    constructor(source: ElementSource?, values: IntArray?) {
        kind = 21
        b = Lists.copyOf(source)
        c = values
    }


    /**
     * Adds a package entry to the copy-on-write set in c. It therefore needs an instance from the
     * default branch of the kind-only constructor, such as the one H returns.
     */
    fun C(name: String?, version: String?) {
        val entry = io.sentry.protocol.SentryPackage(name, version)
        (c as CopyOnWriteArraySet<io.sentry.protocol.SentryPackage>).add(entry)
    }


    /**
     * Creates the codec by name and wraps it in an async adapter. The adapter runs on the
     * HandlerThread supplied by b, and the buffer enqueuer on the one supplied by c; the adapter
     * is then configured. On any exception, whatever was built is released before the exception is
     * rethrown.
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter {
        val codecName = configuration.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val enqueuer = BufferEnqueuer(codec, (c as ThreadSupplier).get() as HandlerThread?)
            adapter = AsyncCodecAdapter(codec, (b as ThreadSupplier).get() as HandlerThread?, enqueuer, configuration.hook)
            Trace.endSection()
            val surface = configuration.surface
            // The flag configures the codec with a detached surface.
            val flags =
                if (surface == null && configuration.codecInfo.detachedSurfaceSupported &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                )
                    // The flag is chosen only when there is no surface, the codec reports
                    // detached-surface support and the SDK is VANILLA_ICE_CREAM or later; every
                    // other case configures with 0.
                    MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE
                else
                    0
            AsyncCodecAdapter.initialize(adapter, configuration.mediaFormat, surface, configuration.crypto, flags)
            return adapter
        } catch (e: Exception) {
            // A null adapter means the failure came before the adapter existed, so only the bare
            // codec is released. codec is also null if createByCodecName itself threw.
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }


    /**
     * Posts a task carrying the job to the Handler in b. When b is null, the job is dropped
     * without an error.
     */
    fun G(job: Job) {
        synchronized(job) { }
        val handler = b as Handler?
        handler?.post(io.sentry.cache.PostedTask(this, 20, job))
    }


    /**
     * Gate for each logging method below: it is true only when the Logger in b accepts the Level
     * in c. The messages and hex previews are therefore built only when they will be written.
     */
    fun I(): Boolean {
        return (b as Logger).isLoggable(c as Level)
    }


    /**
     * Logs a DATA event with the stream id, end flag, length and a hex preview from X. buffer must
     * be non-null once logging is enabled.
     */
    fun J(direction: Int, streamId: Int, buffer: Buffer?, length: Int, endStream: Boolean) {
        if (!I()) return
        val message = Directions.label(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream + " length=" + length + " bytes=" + X(buffer!!)
        (b as Logger).log(c as Level, message)
    }


    /**
     * Logs a GO_AWAY event. debugData must be non-null when logging is on, and its full size is
     * reported even though X shows at most 64 bytes.
     */
    fun K(direction: Int, lastStreamId: Int, errorCode: ErrorCode?, debugData: Bytes?) {
        if (!I()) return
        val label = Directions.label(direction)
        val code = errorCode.toString()
        val length = debugData!!.size()
        // Copies the debug data into a fresh buffer, the form X reads.
        val buffer = Buffer()
        debugData.writeTo(buffer, debugData.size())
        val message = label + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + code + " length=" + length + " bytes=" + X(buffer)
        (b as Logger).log(c as Level, message)
    }


    /**
     * Logs a PING with the data value printed in decimal and ack always false.
     */
    fun L(data: Long, direction: Int) {
        if (!I()) return
        val message = Directions.label(direction) + " PING: ack=false bytes=" + data
        (b as Logger).log(c as Level, message)
    }


    /**
     * Logs a stream reset with the stream id and the error code's string form.
     */
    fun M(direction: Int, streamId: Int, errorCode: ErrorCode?) {
        if (!I()) return
        val message = Directions.label(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
        (b as Logger).log(c as Level, message)
    }


    /**
     * Logs only the settings that the table marks as set, keyed by SettingId. EnumMap iterates in
     * enum declaration order, so the printed order does not depend on the table.
     */
    fun N(direction: Int, settings: SettingsTable?) {
        if (!I()) return
        val builder = StringBuilder()
        builder.append(Directions.label(direction)).append(" SETTINGS: ack=false settings=")
        val map = EnumMap<SettingId, Int>(SettingId::class.java)
        for (setting in SettingId.values()) {
            if (settings!!.isSet(setting.index)) {
                map[setting] = settings.values[setting.index]
            }
        }
        val message = builder.append(map.toString()).toString()
        (b as Logger).log(c as Level, message)
    }


    /**
     * Logs a window update with the stream id and the increment.
     */
    fun O(increment: Long, direction: Int, streamId: Int) {
        if (!I()) return
        val message = Directions.label(direction) + " WINDOW_UPDATE: streamId=" + streamId + " windowSizeIncrement=" + increment
        (b as Logger).log(c as Level, message)
    }


    /**
     * Sends queued video events to the sink. While no SinkHolder is set in b, events stay queued
     * in c. Error events go out through sendError with the code VideoError and others through
     * sendEvent, and the list is cleared only after every item has been sent.
     */
    fun P() {
        if (b as SinkHolder? == null) return
        val pending = c as ArrayList<Any?>
        for (item in pending) {
            if (item is VideoErrorEvent) {
                val holder = b as SinkHolder
                val sink = holder.sink as EventEmitter
                sink.sendError("VideoError", item.message, null)
                continue
            }
            val holder = b as SinkHolder
            val event = item as VideoEvent?
            (holder.sink as EventEmitter).sendEvent(event)
        }
        pending.clear()
    }


    /**
     * Runs a font result on the executor in c. Code 0 delivers the typeface to the callback in b;
     * any other code is delivered to it as a failure.
     */
    fun R(result: FontResult) {
        val code = result.code
        val executor = c as CallbackExecutor
        val callback = b as FontCallback?

        if (code == 0) {
            executor.execute(ResultRunnable(callback, 11, result.typeface))
        } else {
            executor.execute(FailureRunnable(callback, code))
        }
    }


    /**
     * Adds quantity to the counter for the reason and category pair, looked up in the lazily built
     * map. A pair with no counter is ignored rather than added, and quantity must be non-null when
     * a counter exists.
     */
    fun S(reason: String?, category: String?, quantity: Long?) {
        val key = io.sentry.clientreport.ClientReportKey(reason, category)
        val holder = b as Holder
        val counters = (holder.value as io.sentry.util.LazyValue).get() as Map<*, *>
        val counter = counters[key] as AtomicLong?
        if (counter != null) {
            counter.addAndGet(quantity!!)
        }
    }


    /**
     * Restores counts from an earlier report by passing each discarded event's reason, category
     * and quantity back through S. A null report does nothing.
     */
    fun T(report: ClientReport?) {
        if (report == null) return
        val events = report.discardedEvents as ArrayList<DiscardedEvent>
        for (event in events) {
            val reason = event.reason
            val quantity = event.quantity
            S(reason, event.category, quantity)
        }
    }

    /**
     * Splits the text with a SplitIterator driven by the Composite in c and by this object, and
     * collects each part into a read-only list.
     */
    fun V(sequence: CharSequence): List<String?> {
        val strategy = c as Composite
        val iterator = SplitIterator(strategy, this, sequence)
        val list: ArrayList<String?> = ArrayList()

        while (iterator.hasNext()) {
            val part = iterator.next() as String?
            list.add(part)
        }
        return Collections.unmodifiableList(list)
    }

    /**
     * Builds a task that starts the given work id on the processor in b, passing false and the
     * reason as they are, and submits it to the endpoint in c instead of running it here.
     */
    fun W(id: WorkId, reason: Int) {
        val task = StartWorkTask(
            b as Processor,
            id,
            false,
            reason
        )
        (c as Endpoint).submit(task)
    }

    /**
     * Fails the pending results tracked in the two maps. Each map is copied under its own lock, so
     * the failure calls run on snapshots outside the locks. When includeAll is false, only entries
     * whose Boolean value is true are failed. Results in b are forced to fail unless ready;
     * completion sources in c fail with a StatusException that wraps the status.
     */
    fun Y(includeAll: Boolean, status: Status?) {
        val first = synchronized(b as Map<*, *>) {
            HashMap(b as Map<Any?, Any?>)
        }
        val second = synchronized(c as Map<*, *>) {
            HashMap(c as Map<Any?, Any?>)
        }
        for (entry in first.entries) {
            if (includeAll || entry.value as Boolean) {
                (entry.key as BasePendingResult<*>).forceFailureUnlessReady(status!!)
            }
        }
        for (entry in second.entries) {
            if (!includeAll && !(entry.value as Boolean)) continue
            (entry.key as CompletionSource).fail(StatusException(status))
        }
    }


    /**
     * Kind 19 forwards completion to the observer in c, and every other kind forwards it to the
     * observer in b.
     */
    override fun onComplete() {
        when (kind) {
            19 -> (c as CompletionObserver).onComplete()
            else -> (b as ResultObserver).onComplete()
        }
    }

    /**
     * Kind 19 stores the subscription with DisposalHelper.set on the reference in b. Other kinds
     * use replace on the reference in c.
     */
    override fun onSubscribe(subscription: Subscription?) {
        when (kind) {
            19 -> DisposalHelper.set(b as SequentialReference?, subscription)
            else -> DisposalHelper.replace(c as SequentialReference?, subscription)
        }
    }

    /**
     * Sets the flag K on the controller reached through the handler of the controller in b.
     */
    override fun c(enabled: Boolean) {
        ((b as PlatformViewsController).handler.controller as PlatformViewsController).K = enabled
    }

    /**
     * Gives the same accessibility bridge to both controllers.
     */
    override fun d(bridge: io.flutter.view.AccessibilityBridge?) {
        (b as PlatformViewsController).accessibilityDelegate.bridge = bridge
        (c as PlatformViewsController2).accessibilityDelegate.bridge = bridge
    }

    /**
     * Resets every counter to zero and turns the non-zero ones into one client report. When
     * nothing was lost, the envelope is returned unchanged. Otherwise a new kind-17 envelope is
     * built with the same header, the old items and one extra report item. If that fails, the
     * error is logged and the given envelope is returned. For example, counters of 2 and 0 give a
     * single discarded event with quantity 2.
     */
    override fun e(envelope: g1_2?): g1_2? {
        val options = c as SentryOptions
        val date = Dates.now()
        val holder = b as Holder
        val events = ArrayList<DiscardedEvent>()
        val counters = (holder.value as io.sentry.util.LazyValue).get() as Map<*, *>
        for (entry in counters.entries) {
            // Reading and resetting in one atomic step means a loss counted concurrently lands in
            // exactly one report, either this one or a later one.
            val previous = (entry.value as AtomicLong).getAndSet(0L)
            val quantity: Long? = previous
            if (previous > 0L) {
                events.add(
                    DiscardedEvent(
                        (entry.key as io.sentry.clientreport.ClientReportKey).reason,
                        (entry.key as io.sentry.clientreport.ClientReportKey).category,
                        quantity
                    )
                )
            }
        }
        val report = if (events.isEmpty()) null else ClientReport(date, events)
        if (report == null) return envelope
        return try {
            options.getLogger().log(SentryLevel.DEBUG, "Attaching client report to envelope.")
            val items = ArrayList<SentryEnvelopeItem?>()
            // Items are gathered into a new list, so the given envelope's collection is not
            // modified.
            val iterator = (envelope!!.c as Collection<*>).iterator()
            while (iterator.hasNext()) {
                items.add(iterator.next() as SentryEnvelopeItem?)
            }
            items.add(SentryEnvelopeItem.fromClientReport(options.getSerializer(), report))
            g1_2(envelope.b as SentryEnvelopeHeader?, items)
        } catch (e: Throwable) {
            options.getLogger().log(SentryLevel.ERROR, e, "Unable to attach client report to envelope.")
            envelope
        }
    }

    /**
     * Records a single lost event through l.
     */
    override fun f(discardReason: DiscardReason?, dataCategory: DataCategory?) {
        l(discardReason, dataCategory, 1L)
    }

    /**
     * Resizes only views that the second controller does not hold, by forwarding to the first
     * controller's handler. For a view the second controller holds, the call does nothing.
     */
    override fun h(viewId: Int, width: Double, height: Double) {
        if ((c as PlatformViewsController2).getView(viewId) == null) {
            (b as PlatformViewsController).handler.h(viewId, width, height)
        }
    }

    /**
     * View creation always goes to the first controller's handler, and its result is returned as
     * it is.
     */
    override fun i(request: ViewCreationRequest?): Long {
        return (b as PlatformViewsController).handler.i(request)
    }

    /**
     * Routes to whichever controller holds the view, checking the second one first. p, u and v
     * follow the same routing.
     */
    override fun j(viewId: Int, direction: Int) {
        val controller = c as PlatformViewsController2
        if (controller.getView(viewId) != null) {
            controller.handler.j(viewId, direction)
        } else {
            (b as PlatformViewsController).handler.j(viewId, direction)
        }
    }


    /**
     * Returns false for a view that the second controller holds, and otherwise asks the first
     * controller whether it has the view.
     */
    override fun k(viewId: Int): Boolean {
        val controller = c as PlatformViewsController2
        val result: Boolean
        if (controller.getView(viewId) != null) {
            result = false
        } else {
            result = (b as PlatformViewsController).hasView(viewId)
        }
        return result
    }


    /**
     * Records quantity losses under the reason and category strings. A null argument throws inside
     * the try and is logged as an error instead of escaping.
     */
    override fun l(discardReason: DiscardReason?, dataCategory: DataCategory?, quantity: Long) {
        try {
            S(discardReason!!.reason, dataCategory!!.category, quantity)
        } catch (e: Throwable) {
            val options = c as SentryOptions
            options.getLogger().log(SentryLevel.ERROR, e, "Unable to record lost event.")
        }
    }


    /**
     * Like h, it resizes only views absent from the second controller, passing the request and
     * callback to the first controller's handler.
     */
    override fun m(request: ViewResizeRequest, callback: ResizeCallback?) {
        if ((c as PlatformViewsController2).getView(request.viewId) == null) {
            (b as PlatformViewsController).handler.m(request, callback)
        }
    }


    /**
     * Looks the view up in the second controller first and falls back to the first one. The second
     * controller is queried twice when it holds the view.
     */
    override fun n(viewId: Int): View? {
        val controller = c as PlatformViewsController2
        return if (controller.getView(viewId) != null) controller.getView(viewId) else (b as PlatformViewsController).getView(viewId)
    }


    /**
     * Counts one lost envelope item. A client report item restores its own counts instead of being
     * counted, a transaction also counts its spans, and every other type adds 1 to its mapped
     * category. Null items are skipped, and any failure is logged.
     */
    override fun o(discardReason: DiscardReason?, item: SentryEnvelopeItem?) {
        val options = c as SentryOptions
        if (item == null) return
        try {
            val itemType = item.header.type
            if (SentryItemType.ClientReport == itemType) {
                try {
                    T(item.readClientReport(options.getSerializer()))
                } catch (e: Exception) {
                    options.getLogger().log(SentryLevel.ERROR, "Unable to restore counts from previous client report.")
                }
            } else {
                val category = D(itemType)
                if (category == DataCategory.Transaction) {
                    val transaction = item.readTransaction(options.getSerializer())
                    if (transaction != null) {
                        val spans = transaction.spans
                        // One more than the size of the span list is counted: for example, 3 spans
                        // add 4 to the span category. The transaction still adds 1 to its own
                        // category on the next step.
                        S(discardReason!!.reason, DataCategory.Span.category, spans.size + 1L)
                    }
                }
                S(discardReason!!.reason, category.category, 1L)
            }
        } catch (e1: Throwable) {
            options.getLogger().log(SentryLevel.ERROR, e1, "Unable to record lost envelope item.")
        }
    }


    /**
     * Uses the same kind split as onComplete.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            19 -> (c as CompletionObserver).onError(error)
            else -> (b as ResultObserver).onError(error)
        }
    }

    /**
     * Replies with one map per address holding latitude, longitude and the current UTC time in
     * milliseconds; that time is taken when the reply is built, not from the address. A null or
     * empty list replies NOT_FOUND with the query text held in c.
     */
    override fun onGeocode(list: List<*>?) {
        val reply = b as Reply
        if (list != null && list.size > 0) {
            val results = ArrayList<Any?>(list.size)
            for (address in list as List<Address>) {
                val map = HashMap<String, Any>()
                map["latitude"] = address.latitude
                map["longitude"] = address.longitude
                map["timestamp"] = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
                results.add(map)
            }
            reply.success(results)
        } else {
            reply.error("NOT_FOUND", Texts.appendAndBuild(StringBuilder("No coordinates found for '"), c as String?, "'"), null)
        }
    }

    /**
     * Success always goes to the observer in b, whatever the kind.
     */
    override fun onSuccess(value: Any?) {
        (b as ResultObserver).onSuccess(value)
    }

    override fun p(viewId: Int) {
        val controller = c as PlatformViewsController2
        if (controller.getView(viewId) != null) {
            controller.handler.p(viewId)
        } else {
            (b as PlatformViewsController).handler.p(viewId)
        }
    }

    /**
     * Wraps a new playlist parser for the given playlists in a FilteringParser built from the
     * stream keys in c.
     */
    override fun createParser(multivariantPlaylist: MultivariantPlaylist?, previousPlaylist: MediaPlaylist?): Parser {
        b as DefaultParserFactory
        val parser = PlaylistParser(multivariantPlaylist, previousPlaylist)
        val streamKeys = c as List<*>?
        return FilteringParser(parser, 3, streamKeys)
    }

    /**
     * Clears the views in both controllers, the first controller before the second.
     */
    override fun r() {
        (b as PlatformViewsController).clearViews()
        (c as PlatformViewsController2).clearViews()
    }

    /**
     * Applies the same filtering as createParser, around the default parser that b creates.
     */
    override fun createDefaultParser(): Parser {
        val parser = (b as DefaultParserFactory).createDefaultParser()
        val streamKeys = c as List<*>?
        return FilteringParser(parser, 3, streamKeys)
    }

    /**
     * Arrays of 1024 frames or fewer are returned as they are. Otherwise the first strategy in b
     * trims the array, and if its result still has more than 1024 frames, the LimitTrimmer in c is
     * applied to that result. For example, 1500 frames cut to 1100 then go through the
     * LimitTrimmer, while 1500 cut to 900 are returned.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) return elements

        val strategies = b as Array<TrimmingStrategy>
        var index = 0
        var trimmed = elements

        while (index < 1) {
            val strategy = strategies[index]
            if (trimmed.size <= 1024) break
            trimmed = strategy.trim(elements)
            index += 1
        }

        return if (trimmed.size > 1024) {
            (c as LimitTrimmer).trim(trimmed)
        } else trimmed
    }

    /**
     * Only kind 12 has its own form, such as Request{url=...}; other kinds use the default object
     * string.
     */
    override fun toString(): String {
        return when (kind) {
            12 -> "Request{url=" + (b as Url?) + "}"
            else -> super.toString()
        }
    }

    /**
     * Sends the touch to the controller that holds its view, checking the second controller first.
     */
    override fun u(touch: ViewTouch) {
        val controller = c as PlatformViewsController2
        if (controller.getView(touch.viewId) != null) {
            controller.handler.u(touch)
        } else {
            (b as PlatformViewsController).handler.u(touch)
        }
    }

    override fun v(viewId: Int) {
        val controller = c as PlatformViewsController2
        if (controller.getView(viewId) != null) {
            controller.handler.v(viewId)
        } else {
            (b as PlatformViewsController).handler.v(viewId)
        }
    }

    /**
     * Counts each item of a lost envelope through o, which logs its own per-item failures. An
     * error while iterating is logged here, and a null envelope is ignored.
     */
    override fun w(discardReason: DiscardReason?, envelope: g1_2?) {
        if (envelope == null) return
        try {
            val iterator = (envelope.c as Collection<*>).iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as SentryEnvelopeItem?
                o(discardReason, item)
            }
        } catch (e: Throwable) {
            val options = c as SentryOptions
            options.getLogger().log(SentryLevel.ERROR, e, "Unable to record lost envelope.")
        }
    }

    /**
     * Forwards the creation request only to the first controller's handler.
     */
    override fun x(request: ViewCreationRequest?) {
        (b as PlatformViewsController).handler.x(request)
    }


    /**
     * Reports an I/O failure to the Reply in b with the code IO_ERROR and the message text.
     */
    override fun onError(message: String) {
        val formatted = String.format("%s", message)
        (b as Reply).error("IO_ERROR", formatted, null)
    }


    companion object {

        /**
         * Shared instance created by H. It is volatile, so a thread that sees it non-null also
         * sees the fully built object.
         */
        @Volatile
        @JvmField
        var d: g1_2? = null

        /**
         * Double-checked lazy creation. The unlocked read avoids locking once the instance exists,
         * and the second check under the class lock ensures that threads racing at startup build
         * only one instance. The instance uses kind 0, so it holds the two sets that C writes to.
         */
        @JvmStatic
        fun H(): g1_2 {
            if (d == null) {
                synchronized(g1_2::class.java) {
                    if (d == null) {
                        d = g1_2(0)
                    }
                }
            }
            return d!!
        }

        /**
         * Maps a SystemUiMode name from the channel to a code. The four candidates are compared by
         * their encoded names; a match returns 1, 2 or 3 for ordinals 0 to 2, and 4 for any other
         * ordinal. An unknown or null name throws NoSuchFieldException.
         */
        @JvmStatic
        fun A(handler: g1_2, name: String?): Int {
            var mode = 4
            val iterator = Ordinals.all(4).iterator()

            while (iterator.hasNext()) {
                val value = iterator.next()

                // A value outside 1 to 4 throws NullPointerException, so the loop relies on
                // Ordinals.all(4) yielding only those values.
                val encoded = when (value) {
                    1 -> "SystemUiMode.leanBack"
                    2 -> "SystemUiMode.immersive"
                    3 -> "SystemUiMode.immersiveSticky"
                    4 -> "SystemUiMode.edgeToEdge"

                    else -> throw NullPointerException()
                }

                if (encoded == name) {
                    val ordinal = Ordinals.ordinal(value)

                    val result = when (ordinal) {

                        0 -> 1
                        1 -> 2
                        2 -> 3

                        else -> mode
                    }

                    return result
                }
            }

            throw NoSuchFieldException(Texts.concat("No such SystemUiMode: ", name))
        }


        /**
         * Builds a kind-13 splitter on one exact separator character, with NoCharPredicate as the
         * second predicate. V then splits text with it.
         */
        @JvmStatic
        fun Q(separator: Char): g1_2 {
            val matcher = ExactCharPredicate(separator)
            val strategy = Composite(9, matcher)
            return g1_2(strategy, NoCharPredicate.INSTANCE)
        }


        /**
         * Binds the three quick-action channels on the messenger with the shared codec. A non-null
         * api gets one ApiHandler per channel, indexed 0, 1 and 2 for get launch action, set items
         * and clear items. A null api sets each of the three handlers to null.
         */
        @JvmStatic
        fun U(messenger: Messenger?, api: g1_2?) {
            val codec = ApiCodec.INSTANCE

            val getLaunchAction = Endpoint(
                messenger,
                "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.getLaunchAction",
                codec,
                null
            )

            if (api != null) {
                getLaunchAction.setHandler(ApiHandler(api, 0))
            } else {
                getLaunchAction.setHandler(null)
            }
            val setShortcutItems = Endpoint(
                messenger,
                "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.setShortcutItems",
                codec,
                null
            )

            if (api != null) {
                setShortcutItems.setHandler(ApiHandler(api, 1))
            } else {
                setShortcutItems.setHandler(null)
            }
            val clearShortcutItems = Endpoint(
                messenger,
                "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.clearShortcutItems",
                codec,
                null
            )

            if (api != null) {
                clearShortcutItems.setHandler(ApiHandler(api, 2))
            } else {
                clearShortcutItems.setHandler(null)
            }
        }


        /**
         * Builds the text editing state map: the text, plus the selection and composing ranges
         * that ChannelValues.putRange writes under the given key names.
         */
        @JvmStatic
        fun F(text: String?, selectionBase: Int, selectionExtent: Int, composingBase: Int, composingExtent: Int): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            map["text"] = text
            ChannelValues.putRange(selectionBase, map, "selectionBase", selectionExtent, "selectionExtent")
            ChannelValues.putRange(composingBase, map, "composingBase", composingExtent, "composingExtent")
            return map
        }

        /**
         * Turns an array of overlay names into OverlayKind values, in array order. Each string
         * must equal some encodedName, or NoSuchFieldException is thrown. Ordinal 0 adds
         * TOP_OVERLAYS, ordinal 1 adds BOTTOM_OVERLAYS, a match with any other ordinal adds
         * nothing, and a repeated name is added twice. An empty array gives an empty list.
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun z(handler: g1_2, array: JSONArray): ArrayList<OverlayKind> {
            val list = ArrayList<OverlayKind>()
            var index = 0
            outer@ while (index < array.length()) {
                val string = array.getString(index)

                for (overlay in OverlayKind.values()) {
                    if (overlay.encodedName == string) {
                        when (overlay.ordinal) {

                            0 -> list.add(OverlayKind.TOP_OVERLAYS)
                            1 -> list.add(OverlayKind.BOTTOM_OVERLAYS)

                        }
                        // After a match, the outer loop moves to the next string. Falling out of
                        // the inner loop means no overlay matched.
                        index += 1
                        continue@outer
                    }
                }

                throw NoSuchFieldException(Texts.concat("No such SystemUiOverlay: ", string))

            }


            return list
        }

        /**
         * Maps an envelope item type to the data category used for loss counting. Null and
         * unlisted types, ClientReport among them, fall to Default.
         */
        @JvmStatic
        fun D(itemType: SentryItemType?): DataCategory {

            val category = when (itemType) {

                SentryItemType.Event -> DataCategory.Error
                SentryItemType.Session -> DataCategory.Session
                SentryItemType.Transaction -> DataCategory.Transaction
                SentryItemType.UserFeedback -> DataCategory.UserReport
                SentryItemType.Profile -> DataCategory.Profile
                SentryItemType.Statsd -> DataCategory.MetricBucket
                SentryItemType.Attachment -> DataCategory.Attachment
                SentryItemType.CheckIn -> DataCategory.Monitor
                SentryItemType.ReplayVideo -> DataCategory.Replay

                else -> DataCategory.Default
            }

            return category
        }

        /**
         * Reads the system chrome style from JSON. A missing or null key gives null for colors and
         * contrast flags and 0 for icon brightness. getInt and getBoolean throw JSONException when
         * a value has the wrong type.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun B(handler: g1_2, json: JSONObject): SystemChromeStyle {

            val statusBarColor = if (!json.isNull("statusBarColor")) json.getInt("statusBarColor") else null

            val statusBarIconBrightness = if (!json.isNull("statusBarIconBrightness")) ChannelValues.parseBrightness(json.getString("statusBarIconBrightness")) else 0

            val statusBarContrastEnforced = if (!json.isNull("systemStatusBarContrastEnforced")) json.getBoolean("systemStatusBarContrastEnforced") else null

            val navigationBarColor = if (!json.isNull("systemNavigationBarColor")) json.getInt("systemNavigationBarColor") else null

            val navigationBarIconBrightness = if (!json.isNull("systemNavigationBarIconBrightness")) ChannelValues.parseBrightness(json.getString("systemNavigationBarIconBrightness")) else 0

            val navigationBarDividerColor = if (!json.isNull("systemNavigationBarDividerColor")) json.getInt("systemNavigationBarDividerColor") else null

            val navigationBarContrastEnforced = if (!json.isNull("systemNavigationBarContrastEnforced")) json.getBoolean("systemNavigationBarContrastEnforced") else null

            val style = SystemChromeStyle(
                statusBarColor,
                statusBarIconBrightness,
                statusBarContrastEnforced,
                navigationBarColor,
                navigationBarIconBrightness,
                navigationBarDividerColor,
                navigationBarContrastEnforced
            )

            return style



        }

        /**
         * Hex preview of a buffer for log lines. Buffers of up to 64 bytes are shown in full; a
         * longer one shows a 64-byte snapshot followed by "...". For example, a 100-byte buffer
         * prints 64 bytes as hex plus the marker.
         */
        @JvmStatic
        fun X(buffer: Buffer): String {
            val size = buffer.size
            if (size <= 64L) {
                return buffer.snapshot().hex()
            }

            return buffer.snapshot(Math.min(size, 64L).toInt()).hex() + "..."

        }

        // Converts the bit mask of requested orientations to a screen orientation value.
        @JvmStatic
        fun y(handler: g1_2, array: JSONArray): Int {
            // The result stays -1 when the array is empty, because no bits get set.
            var index = 0
            var result = -1
            var mask = 0
            var firstMask = 0

            // Each string must match one of the four orientation names, or NoSuchFieldException is
            // thrown. The matched ordinal adds bit 1, 4, 2 or 8 for ordinals 0 to 3.
            while (index < array.length()) {
                val string: String = array.getString(index)
                val iterator = Ordinals.all(4).iterator()

                while (true) {
                    if (!iterator.hasNext()) {
                        throw NoSuchFieldException(Texts.concat("No such DeviceOrientation: ", string))
                    }

                    val next = iterator.next()

                    val encoded = when (next) {
                        1 -> "DeviceOrientation.portraitUp"
                        2 -> "DeviceOrientation.portraitDown"
                        3 -> "DeviceOrientation.landscapeLeft"
                        4 -> "DeviceOrientation.landscapeRight"
                        else -> throw NullPointerException()
                    }


                    if (encoded == string) {

                        val ordinal = Ordinals.ordinal(next)

                        val bit = when (ordinal) {
                            0 -> 1

                            1 -> 4

                            2 -> 2

                            3 -> 8
                            else -> 0
                        }

                        mask = mask or bit


                        // firstMask keeps the bit of the first orientation listed, which decides
                        // the result for mixed masks below. Later entries, including duplicates,
                        // do not change it.
                        if (firstMask == 0) {
                            firstMask = mask
                        }

                        index += 1

                        break
                    }

                }

            }

            // Single-bit masks map directly, and the listed mixed masks defer to the first
            // orientation. For example, ordinal 2 followed by ordinal 0 gives mask 3 and firstMask
            // 2, so the result is 0. In the reverse order firstMask is 1, and the result is 1.
            if (mask != 0) {
                result = if (mask == 2) {
                    0
                } else if (mask == 3 || mask == 6 || mask == 7 || mask == 9 || mask == 12 || mask == 13 || mask == 14) {
                    if (firstMask == 2) {
                        0
                    } else {
                        if (firstMask == 4) {
                            9
                        } else {
                            if (firstMask == 8) 8 else 1
                        }
                    }
                } else if (mask == 4) {
                    9
                } else if (mask == 5) {
                    12
                } else if (mask == 8) {
                    8
                } else if (mask == 10) {
                    11
                } else if (mask == 11) {
                    2
                } else if (mask == 15) {
                    13
                } else {
                    // Any other non-zero mask, mask 1 among them, ends here with 1.
                    1
                }
            }


            return result
        }

    }
}
