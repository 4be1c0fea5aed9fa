/*
 * Routes many unrelated callback interfaces through one class: each method casts context, and
 * often its argument, to the classes its type code calls for and does that case's work. The cases
 * cover in-app message display, subtitle sample writing, Sentry scope updates, player listener
 * dispatch, SQLite event store housekeeping, an HTTP upload of a gzip-compressed JSON request,
 * breadcrumb queue setup, and Firestore and Firebase component wiring. The class holds only the
 * two constructor values, so all other state lives in context or in the arguments. If context is
 * not of the class a case expects, its cast throws ClassCastException.
 */
package com.google.firebase.firestore.auth

import D2.MetricsCursorReader
import G5.PigeonSender
import R4.TransportLog
import android.util.Log
import c4.TextOutput
import c4.d0_2
import com.google.android.gms.internal.measurement.TaskHelpers
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import io.sentry.PropagationContextCallback
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SpanContext
import io.sentry.SpanId
import io.sentry.android.core.SessionStartTracker
import io.sentry.SentryLevel
import io.sentry.protocol.SentryId
import io.sentry.ScopeCallbackMarker
import io.sentry.util.LazyEvaluator
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import k3.BackendReply
import l5.InAppMessagingState
import m0.B_2
import m0.PlayerListener
import m0.MediaMetadata
import m6.CueEncoder
import s3.SQLiteEventStore
import t0.PlayerStateListener
import z5.TriggeredMessage

/**
 * Shared callback implementation: [type] selects what each callback does and
 * [context] is the object it works on.
 */
class a_2(
  val type: Int,
  val context: Any?,
) :
  A5.DeferredHandler,
  Z3.TaskContinuation,
  ScopeCallback,
  LazyEvaluator,
  ScopeCallbackMarker,
  PropagationContextCallback,
  functions.Consumer,
  I4.ComponentFactory,
  p0.ValueConsumer,
  t3.CriticalSection,
  p0.ListenerEvent {

  /**
   * Type 13 shows a triggered in-app message, type 17 stores and may write an encoded subtitle
   * sample, and every other type passes the cues to a TextOutput.
   */
  override fun accept(o: Any?) {
    when (type) {
      13 -> {
        val em = o as TriggeredMessage
        val state = context as InAppMessagingState
        val callback = state.display
        // Without a display attached to the state, the triggered message is dropped without any
        // call.
        if (callback != null) {
          val instanceId = em.instanceId
          val options = state.message
          // The message joins the seven fields of state.message with the instance id and payload
          // of this trigger.
          callback.displayMessage(
            instanceId,
            v0.InAppMessage(
              options.a,
              options.b,
              options.c,
              options.d,
              options.e,
              options.f,
              options.g,
              instanceId,
              em.payload
            )
          )
        }
      }
      17 -> {
        val data = o as o1.CuesWithTiming
        val obj = context as o1.SubtitleSampleWriter
        val time = data.startTimeUs
        // Cues and their duration are encoded into bytes, and the start time is paired with those
        // bytes in the sample.
        val bytes = CueEncoder.encode(data.cues, data.durationUs)
        val log = o1.SubtitleSample(time, bytes)
        obj.samples.add(log)
        // With seekTimeUs at 5,000,000, cues ending at 4,000,000 are only stored, while cues
        // ending at 5,000,000 or later are also written.
        val maxTime = obj.seekTimeUs
        // The log always joins obj.samples, but it is written only while obj.seekTimeUs still holds
        // -9223372036854775807 or once data.endTimeUs has reached it.
        if (maxTime == -9223372036854775807L || data.endTimeUs >= maxTime) {
          obj.write(log)
        }
      }
      else -> {
        // Types other than 13 and 17 reach this branch, and the cues object is passed on
        // unchanged.
        val event = o as o1.CuesWithTiming
        (context as TextOutput).onCues(event)
      }
    }
  }

  /**
   * Hands the provider to the credentials provider held in context; type is not consulted.
   */
  override fun g(provider: A5.Provider?) {
    FirebaseAuthCredentialsProvider.onAuthAvailable(context as FirebaseAuthCredentialsProvider, provider)
  }

  /**
   * Each type applies one change to the given Sentry scope. Types 2 to 6 are handled explicitly,
   * and every other type is treated as buffer replay capture.
   */
  override fun e(scope: Scope) {
    when (type) {
      2 -> {
        // A new Scope built from the given one is stored, not the given scope itself.
        val clonedScope = Scope(scope)
        (context as AtomicReference<Scope>).set(clonedScope)
      }
      3 -> {
        val tracker = context as SessionStartTracker
        // Only the first start time is stored. Once tracker.firstStartMs is non-zero, later sessions
        // leave it unchanged.
        if (tracker.firstStartMs.get() == 0L) {
          val session = scope.session
          if (session != null) {
            val started = session.started
            if (started != null) {
              tracker.firstStartMs.set(started.time)
            }
          }
        }
      }
      4 -> {
        // The flag only ever moves to true here; a scope without a session or a start time leaves
        // it as it was.
        val flag = context as AtomicBoolean
        val session = scope.session
        if (session != null) {
          val started = session.started
          if (started != null) {
            flag.set(true)
          }
        }
      }
      5 -> {
        val listener = context as io.sentry.android.core.internal.gestures.GestureListener
        // The check and the clear run under scope.lock, so scope.transaction cannot change between
        // them. The scope is cleared only while scope.transaction is still listener.activeTransaction.
        synchronized(scope.lock) {
          // Identity (===) is compared, so an equal but distinct transaction object does not
          // trigger the clear.
          if (scope.transaction === listener.activeTransaction) {
            scope.clearTransaction()
          }
        }
      }
      6 -> {
        val strategy = context as io.sentry.android.replay.capture.SessionCaptureStrategy
        // On every call the scope's replay id follows the session strategy's current id.
        scope.updateReplayId(strategy.currentReplayId())
      }
      else -> {
        val strategy = context as io.sentry.android.replay.capture.BufferCaptureStrategy
        scope.updateReplayId(strategy.currentReplayId())
        // The id is read back after the update; a null id gives a null new value, which is also
        // stored.
        val current = scope.replayId
        val newValue =
          if (current != null) {
            V7.Values.storedForm(current, current)
          } else {
            null
          }
        val holder = strategy.persistedReplayId
        // getAndSet swaps in the new value and returns the old one atomically, so the check below
        // compares against exactly the value replaced.
        val oldValue = holder.value.getAndSet(newValue)
        // Equal values mean nothing changed, so no notice is built and nothing runs.
        if (oldValue != newValue) {
          val onChange = androidx.fragment.app.ChangeNotice(oldValue, newValue, holder.onChange, 6)
          val owner = holder.strategy
          val onMainThread = owner.options.getMainThreadChecker().isMainThread()
          val options = owner.options
          // On the main thread the notice is submitted to the owner's executor; off it, the notice
          // runs at once on the calling thread and any Throwable is logged at ERROR instead of
          // propagating.
          if (onMainThread) {
            TaskHelpers.submit(
              io.sentry.android.replay.capture.BaseCaptureStrategy.executorOf(owner),
              options,
              "CaptureStrategy.runInBackground",
              com.bumptech.glide.DeferredCall(8, onChange)
            )
          } else {
            try {
              onChange.invoke()
            } catch (e: Throwable) {
              options.getLogger()
                .log(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e)
            }
          }
        }
      }
    }
  }

  /**
   * Calls one PlayerListener method per type code with context, or for type 27 with the metadata
   * in the held PlayerStateListener's state. Types outside 24 to 28 use the final branch.
   */
  override fun invoke(o: Any?) {
    val h = o as PlayerListener
    when (type) {
      24 -> h.w(context as MediaMetadata)
      25 -> h.A(context as m0.c_2)
      26 -> h.e(context as o0.CueGroup)
      27 -> h.w((context as PlayerStateListener).state.metadata)
      28 -> h.C(context as B_2)
      else -> h.o(context as d0_2)
    }
  }

  override fun a(previous: app.glue.ResourceHolder?) {
    // The previous value is ignored. A fresh ResourceHolder(10) replaces scope.propagationContext,
    // and every scope observer is told about it with the "auto" marker.
    val ids = app.glue.ResourceHolder(10)
    val scope = context as Scope
    scope.propagationContext = ids
    // The trace and span ids are the first and second values of the new holder; the other
    // arguments are the fixed string default and two nulls.
    val spanContext = SpanContext(
      ids.first as SentryId,
      ids.second as SpanId,
      "default", null, null
    )

    spanContext.origin = "auto"
    for (observer in scope.options.getScopeObservers()) {
      observer.setTrace(spanContext, scope)
    }
  }

  /**
   * Type 20 reads dropped-event metrics, 21 purges old events and returns the count deleted, 22
   * clears metrics and returns null, and any other type schedules uploads and returns null.
   */
  override fun b(): Any? {
    return when (type) {
      20 -> {
        val store = context as SQLiteEventStore
        o3.ClientMetrics.NONE
        // The builder starts with no window or storage, an empty metrics list and an empty
        // namespace before it is handed to the cursor reader with the store and map.
        val builder = PigeonSender()
        builder.window = null
        builder.logSourceMetrics = ArrayList<Any?>()
        builder.storage = null
        builder.appNamespace = ""
        val map = HashMap<Any?, Any?>()
        val database = store.database()
        // The transaction is marked successful only after readCursor returns; finally ends it
        // either way, so an exception skips the mark and propagates.
        database.beginTransaction()
        val metrics = try {
          val result = SQLiteEventStore.readCursor(
            database.rawQuery(
              "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
              arrayOf<String>()
            ),
            MetricsCursorReader(store, map, builder, 11)
          ) as o3.ClientMetrics
          database.setTransactionSuccessful()
          result
        } finally {
          database.endTransaction()
        }
        metrics
      }
      21 -> {
        val store = context as SQLiteEventStore
        // With now at 1,000,000 and a max age of 600,000 the cutoff is 400,000: an event stamped
        // 399,999 is purged, one at 400,000 stays.
        val cutoff = store.clock.now() - store.config.maxEventAgeMillis
        val database = store.database()
        database.beginTransaction()
        val deleted = try {
          val args = arrayOf(cutoff.toString())
          // Old events are counted per transport name and each count recorded as dropped with
          // MESSAGE_TOO_OLD before the rows go; the count and the delete share one cutoff argument
          // inside one transaction.
          val cursor = database.rawQuery(
            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
            args
          )
          try {
            while (cursor.moveToNext()) {
              val count = cursor.getInt(0)
              val transportName = cursor.getString(1)
              store.recordDropped(count.toLong(), o3.DropReason.MESSAGE_TOO_OLD, transportName)
            }
          } finally {
            // The cursor is closed even if recording a drop throws.
            cursor.close()
          }
          // delete returns the number of rows removed, which becomes the result for type 21.
          val result = database.delete("events", "timestamp_ms < ?", args)
          database.setTransactionSuccessful()
          result
        } finally {
          database.endTransaction()
        }
        deleted
      }
      22 -> {
        val store = (context as r3.Uploader).eventStore
        val database = store.database()
        database.beginTransaction()
        try {
          // Clearing dropped counts and stamping the last metrics upload time with now share one
          // success mark.
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now())
            .execute()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        null
      }
      else -> {
        val owner = context as r3.WorkInitializer
        // inTransaction runs the StoreQuery, and its result is treated as the transport contexts
        // to schedule.
        val contexts = owner.eventStore.inTransaction(io.sentry.android.core.StoreQuery(25)) as Iterable<common.TransportContext>
        // Each context is handed to owner.uploadScheduler.schedule with 1 and false.
        for (ctx in contexts) {
          owner.uploadScheduler.schedule(ctx, 1, false)
        }
        null
      }
    }
  }

  /**
   * Posts one gzip-compressed JSON request and returns a SendResult of status code, redirect URL
   * and wait time. Failures while opening or writing become 500 or 400 results instead of
   * exceptions.
   */
  @Throws(IOException::class)
  fun c(request: Any?): B0.SendResult {
    val r = request as j3.BackendRequest
    val instance = context as j3.CctBackend
    val url = r.url
    val tag = TransportLog.tag("CctTransportBackend")
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format("Making request to: %s", url))
    }
    val connection = r.url.openConnection() as HttpURLConnection
    // The connect timeout is fixed at 30,000 ms. The read timeout comes from instance.readTimeout.
    connection.connectTimeout = 30000
    connection.readTimeout = instance.readTimeout
    connection.doOutput = true
    // Redirects are not followed automatically, so 301, 302 and 307 reach the code below and are
    // returned with their Location URL.
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")

    val apiKey = r.apiKey
    // The API key header is sent only when r.apiKey is not null.
    if (apiKey != null) {
      connection.setRequestProperty("X-Goog-Api-Key", apiKey)
    }

    try {
      // Both use blocks close the gzip stream and then the connection stream, so the gzip trailer
      // is written before the body ends.
      connection.outputStream.use { outputStream ->
        GZIPOutputStream(outputStream).use { gzipOutputStream ->
          val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
          val config = instance.encoder.settings as g5.JsonEncoderSettings
          // The JSON writer is built from the encoder's settings fields; finish and the flush push
          // its buffered text into the gzip stream.
          val encoder = g5.JsonStreamWriter(writer, config.objects, config.values, config.fallback, config.skipNulls)
          encoder.write(r.request)
          encoder.finish()
          encoder.writer.flush()
        }
      }
    } catch (e: ConnectException) {
      // Refused connections and unknown hosts map to status 500 with no redirect and zero wait.
      TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return B0.SendResult(500, null, 0L)
    } catch (e: UnknownHostException) {
      TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return B0.SendResult(500, null, 0L)
    } catch (e: encoding.EncodingException) {
      // Encoding failures and any other IOException while writing map to 400; the two connection
      // exceptions are caught first because they are IOException subclasses.
      TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return B0.SendResult(400, null, 0L)
    } catch (e: IOException) {
      TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
      return B0.SendResult(400, null, 0L)
    }

    val responseCode = connection.responseCode
    val statusTag = TransportLog.tag("CctTransportBackend")
    if (Log.isLoggable(statusTag, Log.INFO)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode))
    }
    TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    // A 200 parses the reply for nextRequestWaitMillis, a 404 returns 404 with zero wait, and a
    // 302 skips the body and returns its Location header as a URL.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
      if (responseCode != 200) return B0.SendResult(responseCode, null, 0L)
      // The reply is unzipped only when its own Content-Encoding header is gzip.
      return connection.inputStream.use { inputStream ->
        val stream: InputStream =
          if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
        stream.use {
          val bufferedReader = BufferedReader(InputStreamReader(it))
          val waitMillis = BackendReply.fromJson(bufferedReader).nextRequestWaitMillis
          B0.SendResult(responseCode, null, waitMillis)
        }
      }
    }
    return B0.SendResult(responseCode, URL(connection.getHeaderField("Location")), 0L)
  }

  /**
   * Type 8 returns the cache strategy's serializer; any other type builds the scope cache's
   * breadcrumb queue, falling back to an in-memory queue.
   */
  override fun f(): Any? {
    when (type) {
      8 -> {
        return (this.context as io.sentry.cache.CacheStrategy).options.getSerializer()
      }
      else -> {
        val cache = this.context as io.sentry.cache.ScopeCache
        val options = cache.options
        // A null directory means the cache dir is not set, and breadcrumbs are then kept only in
        // memory.
        val directory = io.sentry.cache.CacheUtils.ensureDir(options, ".scope-cache")
        val queue: io.sentry.cache.tape.ObjectQueue
        if (directory == null) {
          options.getLogger().log(SentryLevel.INFO, "Cache dir is not set, cannot store in scope cache")
          queue = io.sentry.cache.tape.InMemoryQueue()
        } else {
          val file = File(directory, "breadcrumbs.json")
          val fileQueue = try {
            val maxBreadcrumbs = options.getMaxBreadcrumbs()
            val raf = io.sentry.cache.tape.QueueFile.open(file)
            try {
              io.sentry.cache.tape.QueueFile(file, raf, maxBreadcrumbs)
            } catch (e: Throwable) {
              // If building the queue file fails after the file was opened, the open handle is
              // closed before rethrowing.
              raf.close()
              throw e
            }
          } catch (e: IOException) {
            // The existing file could not be opened; start over with a fresh one.
            try {
              // The unreadable file is removed and creation is tried once more. If that fails too,
              // an InMemoryQueue without a file is returned, as when no cache dir is set.
              file.delete()
              val maxBreadcrumbs = options.getMaxBreadcrumbs()
              val raf = io.sentry.cache.tape.QueueFile.open(file)
              try {
                io.sentry.cache.tape.QueueFile(file, raf, maxBreadcrumbs)
              } catch (e2: Throwable) {
                raf.close()
                throw e2
              }
            } catch (e2: IOException) {
              options.getLogger().log(SentryLevel.ERROR, "Failed to create breadcrumbs queue", e2)
              return io.sentry.cache.tape.InMemoryQueue()
            }
          }
          val converter = V6.QueueConverter(26, cache)
          queue = io.sentry.cache.tape.FileObjectQueue(fileQueue, converter)
        }
        return queue
      }
    }
  }

  @Throws(FirebaseFirestoreException::class)
  override fun q(transactionNode: tasks.Task?): Any? {
    // Returns what recordVersions gives for this transaction and task; FirebaseFirestoreException
    // from it propagates to the caller.
    return Transaction.recordVersions(context as Transaction, transactionNode)
  }

  /**
   * Type 14 builds state through the in-app messaging registrar, and every other type goes through
   * the display registrar; both receive the container.
   */
  override fun i(container: I4.ComponentContainer?): Any? {
    return when (type) {
      14 -> FirebaseInAppMessagingRegistrar.buildState(context as FirebaseInAppMessagingRegistrar, container)
      else -> FirebaseInAppMessagingDisplayRegistrar.attachDisplay(context as FirebaseInAppMessagingDisplayRegistrar, container)
    }
  }
}
