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
import java.util.Date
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

  override fun accept(o: Any?) {
    when (type) {
      13 -> {
        val em = o as TriggeredMessage
        val state = context as InAppMessagingState
        val callback = state.f
        if (callback != null) {
          val instanceId = em.a
          val options = state.b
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
              em.b
            )
          )
        }
      }
      17 -> {
        val data = o as o1.CuesWithTiming
        val obj = context as o1.SubtitleSampleWriter
        val time = data.b
        val bytes = CueEncoder.d(data.a, data.c)
        val log = o1.SubtitleSample(time, bytes)
        obj.c.add(log)
        val maxTime = obj.j
        // The log always joins obj.c, but it is passed to obj.b only while obj.j still holds
        // -9223372036854775807 or once data.d has reached obj.j.
        if (maxTime == -9223372036854775807L || data.d >= maxTime) {
          obj.b(log)
        }
      }
      else -> {
        val event = o as o1.CuesWithTiming
        (context as TextOutput).a(event)
      }
    }
  }

  override fun g(provider: A5.Provider?) {
    FirebaseAuthCredentialsProvider.a(context as FirebaseAuthCredentialsProvider, provider)
  }

  override fun e(scope: Scope) {
    when (type) {
      2 -> {
        val clonedScope = Scope(scope)
        (context as AtomicReference<Scope>).set(clonedScope)
      }
      3 -> {
        val tracker = context as SessionStartTracker
        // Only the first start time is stored. Once tracker.a is non-zero, later sessions leave it
        // unchanged.
        if (tracker.a.get() == 0L) {
          val session = scope.k
          if (session != null) {
            val started = session.a_4
            if ((started?.clone() as Date?) != null) {
              val startedAgain = session.a_4
              tracker.a.set((startedAgain?.clone() as Date?)!!.time)
            }
          }
        }
      }
      4 -> {
        val flag = context as AtomicBoolean
        val session = scope.k
        if (session != null) {
          val started = session.a_4
          if ((started?.clone() as Date?) != null) {
            // The flag is set only when the scope has a session with a start date. It is never
            // reset here.
            flag.set(true)
          }
        }
      }
      5 -> {
        val listener = context as io.sentry.android.core.internal.gestures.GestureListener
        // The check and the clear run under scope.m, so scope.a cannot change between them. The
        // scope is cleared only while scope.a is still listener.e.
        synchronized(scope.m) {
          if (scope.a === listener.e) {
            scope.b()
          }
        }
      }
      6 -> {
        val strategy = context as io.sentry.android.replay.capture.SessionCaptureStrategy
        scope.c(strategy.i())
      }
      else -> {
        val strategy = context as io.sentry.android.replay.capture.BufferCaptureStrategy
        scope.c(strategy.i())
        val current = scope.c
        val newValue =
          if (current != null) {
            V7.Values.M(current, current)
          } else {
            null
          }
        val holder = strategy.m
        val oldValue = holder.b.getAndSet(newValue)
        // Listeners are called only on a real change. Off the main thread the call runs inline,
        // and anything it throws is logged, not rethrown.
        if (oldValue != newValue) {
          val onChange = androidx.fragment.app.ChangeNotice(oldValue, newValue, holder.d, 6)
          val owner = holder.c
          val onMainThread = owner.a_4.getMainThreadChecker().a()
          val options = owner.a_4
          // On the main thread the call is handed to runInBackground instead of running here.
          if (onMainThread) {
            TaskHelpers.m(
              io.sentry.android.replay.capture.BaseCaptureStrategy.g(owner),
              options,
              "CaptureStrategy.runInBackground",
              com.bumptech.glide.DeferredCall(8, onChange)
            )
          } else {
            try {
              onChange.invoke()
            } catch (e: Throwable) {
              options.getLogger()
                .z(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", e)
            }
          }
        }
      }
    }
  }

  override fun invoke(o: Any?) {
    val h = o as PlayerListener
    when (type) {
      24 -> h.w(context as MediaMetadata)
      25 -> h.A(context as m0.c_2)
      26 -> h.e(context as o0.CueGroup)
      27 -> h.w((context as PlayerStateListener).a.f0)
      28 -> h.C(context as B_2)
      else -> h.o(context as d0_2)
    }
  }

  override fun a(previous: app.glue.ResourceHolder?) {
    // The previous value is ignored. A fresh ResourceHolder(10) replaces scope.q, and every scope observer
    // is told about it with the "auto" marker.
    val ids = app.glue.ResourceHolder(10)
    val scope = context as Scope
    scope.q = ids
    val m_21 = SpanContext(
      ids.first as SentryId,
      ids.second as SpanId,
      "default", null, null
    )

    m_21.i = "auto"
    for (observer in scope.j.getScopeObservers()) {
      observer.f(m_21, scope)
    }
  }

  override fun b(): Any? {
    return when (type) {
      20 -> {
        val store = context as SQLiteEventStore
        o3.ClientMetrics.e
        val builder = PigeonSender()
        builder.b = null
        builder.c = ArrayList<Any?>()
        builder.d = null
        builder.a = ""
        val map = HashMap<Any?, Any?>()
        val database = store.h()
        database.beginTransaction()
        val metrics = try {
          val result = SQLiteEventStore.r(
            database.rawQuery(
              "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
              arrayOf<String>()
            ),
            MetricsCursorReader(store, map, builder, 11)
          ) as o3.ClientMetrics
          // The transaction is marked successful only after the query returns. If it throws,
          // endTransaction in finally rolls it back.
          database.setTransactionSuccessful()
          result
        } finally {
          database.endTransaction()
        }
        metrics
      }
      21 -> {
        val store = context as SQLiteEventStore
        // The cutoff is the current time minus the retention span. For example, 1,000,000 −
        // 600,000 = 400,000, so rows with timestamp_ms below 400,000 are counted and deleted.
        val cutoff = store.b.c() - store.d.d
        val database = store.h()
        database.beginTransaction()
        val deleted = try {
          val args = arrayOf(cutoff.toString())
          val cursor = database.rawQuery(
            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
            args
          )
          // Per-transport counts are recorded as MESSAGE_TOO_OLD before the delete, within the
          // same transaction, so they cover the rows removed.
          try {
            while (cursor.moveToNext()) {
              val count = cursor.getInt(0)
              val transportName = cursor.getString(1)
              store.o(count.toLong(), o3.DropReason.MESSAGE_TOO_OLD, transportName)
            }
          } finally {
            cursor.close()
          }
          val result = database.delete("events", "timestamp_ms < ?", args)
          database.setTransactionSuccessful()
          result
        } finally {
          database.endTransaction()
        }
        deleted
      }
      22 -> {
        val store = (context as r3.Uploader).i
        val database = store.h()
        database.beginTransaction()
        // Clearing the dropped counts and stamping last_metrics_upload_ms commit together or not
        // at all.
        try {
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.c())
            .execute()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        null
      }
      else -> {
        val owner = context as r3.WorkInitializer
        val l = owner.b.j(io.sentry.android.core.StoreQuery(25)) as Iterable<common.TransportContext>
        // Each k is handed to owner.c.a with 1 and false.
        for (k in l) {
          owner.c.a(k, 1, false)
        }
        null
      }
    }
  }

  @Throws(IOException::class)
  fun c(request: Any?): B0.SendResult {
    val r = request as j3.BackendRequest
    val instance = context as j3.CctBackend
    val url = r.a
    val tag = TransportLog.t("CctTransportBackend")
    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format("Making request to: %s", url))
    }
    val connection = r.a.openConnection() as HttpURLConnection
    // The connect timeout is fixed at 30,000 ms. The read timeout comes from instance.g.
    connection.connectTimeout = 30000
    connection.readTimeout = instance.g
    connection.doOutput = true
    // Redirects are not followed here, so the caller receives the redirect code and Location
    // instead.
    connection.instanceFollowRedirects = false
    connection.requestMethod = "POST"
    connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
    connection.setRequestProperty("Content-Encoding", "gzip")
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("Accept-Encoding", "gzip")

    val number = r.c
    // The API key header is sent only when r.c is not null.
    if (number != null) {
      connection.setRequestProperty("X-Goog-Api-Key", number)
    }

    try {
      connection.outputStream.use { outputStream ->
        GZIPOutputStream(outputStream).use { gzipOutputStream ->
          val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
          val config = instance.a.b as g5.JsonEncoderSettings
          val encoder = g5.JsonStreamWriter(writer, config.a, config.b, config.c, config.d)
          encoder.h(r.b)
          encoder.j()
          // The flush happens inside the gzip block, so every buffered character is compressed
          // before closing writes the gzip trailer and then closes the connection stream.
          encoder.b.flush()
        }
      }
    } catch (e: ConnectException) {
      TransportLog.o("CctTransportBackend", "Couldn't open connection, returning with 500", e)
      return B0.SendResult(500, null, 0L)
    } catch (e2: UnknownHostException) {
      TransportLog.o("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
      return B0.SendResult(500, null, 0L)
    } catch (e3: encoding.EncodingException) {
      TransportLog.o("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
      return B0.SendResult(400, null, 0L)
    } catch (e3: IOException) {
      TransportLog.o("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
      return B0.SendResult(400, null, 0L)
    }

    // The response code is read only after the request body stream is closed.
    val responseCode = connection.responseCode
    val statusTag = TransportLog.t("CctTransportBackend")
    if (Log.isLoggable(statusTag, Log.INFO)) {
      Log.i(statusTag, String.format("Status Code: %d", responseCode))
    }
    TransportLog.k("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
    TransportLog.k("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
    // Codes 301, 302 and 307 return the Location header as a URL with no body read. Any other code
    // except 200 returns with no URL and 0.
    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
      if (responseCode != 200) return B0.SendResult(responseCode, null, 0L)
      return connection.inputStream.use { inputStream ->
        val stream: InputStream =
          if ("gzip" == connection.getHeaderField("Content-Encoding")) GZIPInputStream(inputStream) else inputStream
        stream.use {
          val bufferedReader = BufferedReader(InputStreamReader(it))
          val j = BackendReply.a(bufferedReader).a
          B0.SendResult(responseCode, null, j)
        }
      }
    }
    return B0.SendResult(responseCode, URL(connection.getHeaderField("Location")), 0L)
  }

  override fun f(): Any? {
    when (type) {
      8 -> {
        return (this.context as io.sentry.cache.CacheStrategy).a_4.getSerializer()
      }
      else -> {
        val cache = this.context as io.sentry.cache.ScopeCache
        val options = cache.a
        val directory = io.sentry.cache.CacheUtils.b(options, ".scope-cache")
        val queue: io.sentry.cache.tape.ObjectQueue
        if (directory == null) {
          options.getLogger().o(SentryLevel.INFO, "Cache dir is not set, cannot store in scope cache")
          queue = io.sentry.cache.tape.InMemoryQueue()
        } else {
          val file = File(directory, "breadcrumbs.json")
          val fileQueue = try {
            val maxBreadcrumbs = options.getMaxBreadcrumbs()
            val raf = io.sentry.cache.tape.QueueFile.d(file)
            try {
              io.sentry.cache.tape.QueueFile(file, raf, maxBreadcrumbs)
            } catch (e: Throwable) {
              // The file handle is closed when the queue constructor throws, so the failed attempt
              // does not keep the file open.
              raf.close()
              throw e
            }
          } catch (e: IOException) {
            // The existing file could not be opened; start over with a fresh one.
            try {
              // The unreadable file is removed and creation is tried once more. If that fails too,
              // a LazyEvaluator queue without a file is returned, as when no cache dir is set.
              file.delete()
              val maxBreadcrumbs = options.getMaxBreadcrumbs()
              val raf = io.sentry.cache.tape.QueueFile.d(file)
              try {
                io.sentry.cache.tape.QueueFile(file, raf, maxBreadcrumbs)
              } catch (e2: Throwable) {
                raf.close()
                throw e2
              }
            } catch (e2: IOException) {
              options.getLogger().z(SentryLevel.ERROR, "Failed to create breadcrumbs queue", e2)
              return io.sentry.cache.tape.InMemoryQueue()
            }
          }
          // The file queue is wrapped with a converter bound to this cache.
          val converter = V6.QueueConverter(26, cache)
          queue = io.sentry.cache.tape.FileObjectQueue(fileQueue, converter)
        }
        return queue
      }
    }
  }

  @Throws(FirebaseFirestoreException::class)
  override fun q(transactionNode: tasks.Task?): Any? {
    return Transaction.a(context as Transaction, transactionNode)
  }

  override fun i(container: I4.ComponentContainer?): Any? {
    return when (type) {
      14 -> FirebaseInAppMessagingRegistrar.a(context as FirebaseInAppMessagingRegistrar, container)
      else -> FirebaseInAppMessagingDisplayRegistrar.a(context as FirebaseInAppMessagingDisplayRegistrar, container)
    }
  }
}
