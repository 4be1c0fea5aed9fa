/*
 * Runs one small job per instance, chosen by taskType, and casts the four untyped fields to
 * whatever that job needs. The branches cover several jobs: creating a Firebase app and completing
 * a task source, running a loaded named Firestore query, writing session files, forwarding WebView
 * errors over a Pigeon channel, and reporting errors to a result sink. Others start an aggregate
 * query, notify work listeners and then schedule, hook a window's first draw, draw a view for a
 * screenshot, schedule a transport event, and release an AudioTrack. A field of the wrong type for
 * the chosen branch fails the cast with a ClassCastException when run() executes.
 */
package app.runner

import firestore.FirestoreContext
import firestore.FirestoreHelper
import firestore.NamedQueryArgs
import converters.SnapshotConverter
import G5.PigeonSender
import pigeon.PigeonMessenger
import helpers.ReceiverHelper
import executors.MainThreadExecutor
import collectors.MessageCollector
import events.BooleanResultEvent
import crashlytics.SessionStore
import webview.ReplyCallback
import webview.ReplyHandler
import webview.WebViewClientWrapper
import webview.WebViewFlutterApi
import W5.ResultSink
import Z3.TaskSource
import listutils.CollectionUtils
import scheduling.SchedulingTask
import crashlyticscommon.CloseHelper
import errors.FlutterErrorHelper
import workconfig.WorkConfig
import workrunner.TaskListener
import workrunner.WorkRunnerUtils
import transportcallback.TransportCallback
import transportbackendimpl.TransportBackendImpl
import transportevents.EncodedEvent
import common.TransportContext
import m3.TransportBackend
import sessionconfig.SessionConfigHolder
import eventscheduler.EventScheduler
import workresult.ResultPayload
import audio.AudioListener
import u6.MessageCodec
import audiotrack.AudioThreadPool
import audiotrack.ReleaseCallback
import firebaseapp.FirebaseAppFactory
import firebaseapp.FirebaseAppOptions

import android.content.Context
import android.graphics.Canvas
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.work.impl.WorkDatabase

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.TaskHelpers
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.core.FirestoreClient

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.g1_2
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.internal.util.FirstDrawDoneListener

import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference

// Runs one of several small tasks; taskType selects which one and how the other fields are read.
class TaskRunnable(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val key: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskType: Int,
) : Runnable {

    /**
     * Takes key before payload and passes them to the primary constructor in its own order, so
     * both constructors fill the same fields.
     */
    constructor(owner: Any?, key: String?, payload: Any?, extra: Any?, taskType: Int) :
        this(owner, payload, key, extra, taskType)

    /**
     * Needed for the generic casts to List and Map in branches 3 and 8, which cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskType) {
            0 -> {
                // Branch 0: payload holds the options, extra is the task source to complete and
                // key is the app name.
                val options = payload as CoreOptionsMessage
                val taskSource = extra as TaskSource
                val plugin = owner as CorePlugin
                val firebaseOptions: FirebaseAppOptions
                val authDomain: String?
                try {
                    val apiKey = options.apiKey
                    // checkNotEmpty throws on a null or empty value, so an options message without
                    // an API key ends here.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val applicationId = options.applicationId
                    Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.")
                    val databaseUrl = options.databaseUrl
                    val messagingSenderId = options.messagingSenderId
                    val projectId = options.projectId
                    val storageBucket = options.storageBucket
                    val trackingId = options.trackingId
                    firebaseOptions = FirebaseAppOptions(
                        applicationId, apiKey, databaseUrl, trackingId, messagingSenderId, storageBucket, projectId
                    )
                    // Looper.prepare throws if this thread already has a looper, and that case is
                    // ignored so initialization goes on either way.
                    try {
                        Looper.prepare()
                    } catch (ignored: Exception) {
                    }
                    authDomain = options.authDomain
                } catch (e: Exception) {
                    taskSource.setException(e)
                    return
                }
                val appName = key as String?
                try {
                    if (authDomain != null) {
                        // The custom auth domain is recorded under the app name before the app is
                        // created, and only when one was given.
                        CorePlugin.customAuthDomains.put(appName, authDomain)
                    }
                    // The second try catches failures from here on and sends them to the same task
                    // source.
                    val app = FirebaseAppFactory.initialize(plugin.context, appName, firebaseOptions)
                    val initSource = TaskSource()
                    // Initialization runs as a separate CoreTask on the shared pool with its own
                    // task source, and await blocks this thread until that task finishes.
                    FlutterFirebasePlugin.cachedThreadPool.execute(CoreTask(plugin, app, initSource, 0))
                    // The inner result completes the outer task source. If the inner task fails
                    // and await throws, the exception goes to setException below.
                    taskSource.setResult(TaskHelpers.await(initSource.task) as CoreInitResponse?)
                } catch (e: Exception) {
                    taskSource.setException(e)
                }
            }
            1 -> {
                // Branch 1: owner is the Firestore context, key the query name, payload the result
                // callback and extra the read options.
                val app = owner as FirestoreContext?
                val queryName = key as String?
                val result = payload as ResultCallback
                val args = extra as NamedQueryArgs?
                try {
                    // A null result means no query with this name is known, for example because
                    // its bundle was never loaded.
                    val query = TaskHelpers.await(FirestoreHelper.getFirestore(app).getNamedQuery(queryName)) as Query?
                    if (query == null) {
                        result.error(NullPointerException("Named query has not been found. Please check it has been loaded properly via loadBundle()."))
                    } else {
                        // The query is read from the source chosen in args, and the snapshot is
                        // converted using args' server-timestamp behavior.
                        result.success(
                            SnapshotConverter.toQuerySnapshotResult(
                                TaskHelpers.await(query.get(SnapshotConverter.toSource(args!!.source))) as QuerySnapshot?,
                                SnapshotConverter.toServerTimestampBehavior(args.serverTimestampBehavior)
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Errors from the lookup, the read or the conversion all reach the callback
                    // through the shared error helper.
                    FlutterErrorHelper.sendError(result, e)
                }
            }
            2 -> {
                // Branch 2: payload is the item list, owner holds the context in field b, key is
                // the executor and extra the listener.
                val items = payload as ArrayList<Any?>?
                val holder = owner as g1_2
                // Starts true and turns false only if processing throws, so the listener always
                // receives exactly one boolean.
                var succeeded = true
                try {
                    ReceiverHelper.process(holder.b as Context?, items)
                } catch (e: Exception) {
                    succeeded = false
                }
                // The outcome is delivered on the executor passed as key, not on the current
                // thread.
                val event = BooleanResultEvent(succeeded, extra as CompletionListener?)
                (key as MainThreadExecutor).execute(event)
            }
            3 -> {
                // Branch 3: key is the session id, payload the custom keys and extra the rollout
                // list.
                val config = owner as SessionConfigHolder
                val userId = (config.userIdRef as AtomicMarkableReference<*>).reference as String?
                val sessionId = key as String?
                val store = config.sessionStore
                // The user id is written only when the atomic reference holds a non-null value.
                if (userId != null) {
                    store.writeUserId(sessionId, (config.userIdRef as AtomicMarkableReference<*>).reference as String?)
                }
                val keys = payload as Map<String, String>
                // An empty key map skips the write, so existing key files are left as they are.
                if (!keys.isEmpty()) {
                    store.writeKeys(sessionId, keys, false)
                }
                val rollouts = extra as List<Any?>
                if (!rollouts.isEmpty()) {
                    // The rollout state goes into a per-session file named "rollouts-state".
                    val file = store.fileStore.getSessionFile(sessionId, "rollouts-state")
                    if (rollouts.isEmpty()) {
                        SessionStore.safeDelete(file, "Rollout state is empty for session: " + sessionId)
                    } else {
                        // Starts as null so the finally block can handle a failure that happens
                        // before the writer is opened.
                        var writer: BufferedWriter? = null
                        try {
                            val serialized = SessionStore.serializeRollouts(rollouts)
                            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), SessionStore.CHARSET))
                            writer.write(serialized)
                            writer.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            SessionStore.deleteQuietly(file)
                        } finally {
                            // Runs on success and on failure, and it also receives null when
                            // opening the stream failed.
                            CloseHelper.closeOrLog(writer, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            4 -> {
                // Branch 4: the four arguments go out in this order: client, web view, request and
                // error.
                val reply = MessageCollector(4)
                val args = arrayOfNulls<Any>(4)
                val client = owner as WebViewClientWrapper
                val api: WebViewFlutterApi = client.api
                args[0] = client
                args[1] = payload as WebView
                args[2] = key as WebResourceRequest
                args[3] = extra as WebResourceError
                val registrar: PigeonMessenger = api.registrar
                val codec: MessageCodec = registrar.getCodec()
                PigeonSender(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec,
                    null
                ).send(CollectionUtils.listOf(args), ReplyCallback(14, reply))
            }
            // Branch 5 mirrors branch 4, but sends the HTTP response on the HTTP-error channel and
            // uses a different reply handler.
            5 -> {
                val reply = MessageCollector(4)
                val args = arrayOfNulls<Any>(4)
                val client = owner as WebViewClientWrapper
                val api: WebViewFlutterApi = client.api
                args[0] = client
                args[1] = payload as WebView
                args[2] = key as WebResourceRequest
                args[3] = extra as WebResourceResponse
                val registrar: PigeonMessenger = api.registrar
                val codec: MessageCodec = registrar.getCodec()
                PigeonSender(
                    registrar.messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec,
                    null
                ).send(CollectionUtils.listOf(args), ReplyHandler(6, reply))
            }
            6 -> {
                // Branch 6: the sink held by owner is unwrapped one level, and key, payload and
                // extra become the error code, message and details.
                val sink = (owner as ResultSink).sink as ResultSink
                val message = payload as String?
                val details = extra
                sink.error(key as String?, message, details)
            }
            7 -> {
                // Branch 7: the aggregate query is run by the client in owner, with key as the
                // aggregate list and extra as the task source to complete.
                val taskSource = extra as TaskSource?
                FirestoreClient.runAggregateQuery(
                    owner as FirestoreClient?, payload as com.google.firebase.firestore.core.Query?,
                    key as List<Any?>?, taskSource
                )
            }
            8 -> {
                // Branch 8: every listener is given the payload's id before scheduling starts, and
                // the same list is then handed to the scheduler.
                val listeners = owner as List<TaskListener>
                for (listener in listeners) {
                    listener.onResult((payload as ResultPayload).id)
                }
                WorkRunnerUtils.schedule(key as WorkConfig?, extra as WorkDatabase?, listeners)
            }
            9 -> {
                // Branch 9: peekDecorView returns null when the decor view has not been created
                // yet, and in that case neither the callback nor the draw hook is installed.
                val window = owner as Window
                val view = window.peekDecorView()
                if (view != null) {
                    window.setCallback(payload as Window.Callback?)
                    FirstDrawDoneListener.registerForNextDraw(view, key as Runnable?, extra as BuildInfoProvider?)
                }
            }
            10 -> {
                // Branch 10: draws the view onto the given canvas, for example to capture a
                // screenshot.
                val view = owner as View
                val canvas = payload as Canvas
                val logger = key as ILogger?
                val latch = extra as CountDownLatch
                // A failed draw is logged and not rethrown.
                try {
                    view.draw(canvas)
                } catch (e: Throwable) {
                    logger!!.log(SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e)
                } finally {
                    // Counting down in finally releases the waiting thread even when the draw
                    // throws.
                    latch.countDown()
                }
            }
            11 -> {
                // Branch 11: the backend is looked up by the context's backend name in the
                // runtime's registry.
                val context = payload as TransportContext
                val backendName = context.backendName
                val callback = key as TransportCallback
                val event = extra as EncodedEvent?
                val runtime = owner as q3.TransportRuntime
                val logger = q3.TransportRuntime.logger
                try {
                    val backend: TransportBackend? = runtime.backends.get(backendName)
                    // An unregistered name completes the callback with an IllegalArgumentException
                    // and schedules nothing.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback.onComplete(IllegalArgumentException(message))
                    } else {
                        // The event is decorated by its backend, wrapped in a SchedulingTask, and
                        // run inside the event store's critical section.
                        val decorated = (backend as TransportBackendImpl).decorate(event)
                        val scheduler: EventScheduler = runtime.eventStore
                        val task = SchedulingTask(runtime, context, decorated, 8)
                        (scheduler as s3.SQLiteEventStore).runCritical(task)
                        // Success is reported as a null error, and only after the critical section
                        // returns.
                        callback.onComplete(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    // Any exception from the lookup, decoration or store is passed to the
                    // callback, so it is completed exactly once on every path.
                    callback.onComplete(e)
                }
            }
            else -> {
                // Every taskType not listed above, including negative values, ends up in this
                // release branch.
                val track = owner as AudioTrack
                val listener = payload as AudioListener?
                val handler = key as Handler?
                val releaseCallback = extra as ReleaseCallback?
                try {
                    // If flush or release throws, the finally block still notifies the listener
                    // and updates the shared count.
                    track.flush()
                    track.release()
                } finally {
                    // The listener is posted only when the handler's looper thread is still alive.
                    if (listener != null && handler!!.looper.thread.isAlive) {
                        handler.post(io.sentry.cache.PostedTask(listener, 21, releaseCallback))
                    }
                    // The shared executor is shut down once the last release finishes.
                    synchronized(AudioThreadPool.lock) {
                        // For example, with two releases in flight the count goes from 2 to 1 and
                        // then from 1 to 0, and only the release that brings it to 0 shuts the
                        // executor down and clears it.
                        if (--AudioThreadPool.activeCount == 0) {
                            AudioThreadPool.executor.shutdown()
                            AudioThreadPool.executor = null
                        }
                    }
                }
            }
        }
    }
}
