/*
 * Drives Flutter channel jobs through two LoopbackMessenger ends: dart plays the Dart side, and
 * app is where the Android code registers. Each test sets up handlers on dart, sends from one end,
 * and collects replies and messages in got in arrival order. One final assertion checks the whole
 * sequence. The channels covered are video events, event streams, WebView errors, platform views,
 * geocoding, the platform and text-input system channels, and quick actions.
 */
package channels

import android.app.Activity
import android.content.pm.ShortcutManager
import android.location.Address
import android.view.View
import android.webkit.*
import android.widget.EditText
import app.channel.ChannelDispatcher
import embedding.ViewCreationRequest as Req
import io.flutter.plugin.platform.*
import io.sentry.g1_2
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import pigeon.PigeonMessenger
import quickactions.ApiCodec.Companion.INSTANCE as codec
import replies.Reply
import stubs.LoopbackMessenger
import video.*
import webview.*

/** Flutter channel jobs of ChannelDispatcher, ResourceHolder, TaskRunnable and g1_2; Dart is behind a loopback. */
@RunWith(RobolectricTestRunner::class)
class FlutterChannelsTest {
    private val dart = LoopbackMessenger()
    // Messages sent on app arrive at handlers on dart.
    private val app = LoopbackMessenger(dart)
    private val got = ArrayList<Any?>()

    // Sends a JSON method call from the Dart side and records the reply as a string, or null when
    // there is no reply.
    private fun json(ch: String, m: String, a: Any?) =
        dart.send(ch, ByteBuffer.wrap("{\"method\":\"$m\",\"args\":$a}".toByteArray())) { got.add(it?.array()?.let(::String)) }

    @Test
    fun videoEventsQueuedAndLaterReachDartWhileItListens() {
        val name = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
        // A first byte below 1 marks a success envelope with one value. Otherwise three values
        // follow: code, message and details.
        val env = { b: ByteBuffer -> List(if (b.get() < 1) 1 else 3) { codec.readValue(b) } }
        dart.setMessageHandler(name) { m, _ -> got.add(env(m)) }
        val q = ChannelDispatcher.createEventChannel(app, "").value as g1_2
        val c = q.c as ArrayList<Any?>
        val e = VideoEvent("initialized", listOf(100L, 640, 2.5, "x"))
        c.addAll(listOf(e, VideoErrorEvent("boom")))
        q.P()
        // Only the marker 0 separates what arrived before the listen call from what arrived after
        // it.
        got.add(0)
        for (m in listOf("listen", "cancel")) {
            // Call: method name, then null arguments (0).
            dart.send(name, ByteBuffer.wrap(codec.encode(m)!!.array() + 0)) { got.add(env(it!!)) }
            c.add(e)
            q.P()
        }
        // Nothing reached Dart before listening. After listen, the two queued events arrive before
        // the listen reply [null], and the next e follows. After cancel, the reply comes, and the
        // last e is still left in c.
        assertEquals(listOf(0, listOf(e), listOf("VideoError", "boom", null), listOf(null), listOf(e), listOf(null), e), got + c)
    }

    /** ResourceHolder.onMessage: listen, re-listen, cancel, unknown and failing calls. */
    @Test
    fun streamCallsFollowTheListenCancelRules() {
        EventStreamChannel(app, "ev", JsonCodecs.DEFAULT).setStreamHandler(object : EventStreamHandler {
            override fun onListen(arguments: Any?, events: EventStreamSink) =
                if (arguments == 0) throw RuntimeException("boom") else events.success(arguments)

            override fun onCancel(arguments: Any?) {
                got.add(arguments)
            }
        })
        dart.setMessageHandler("ev") { m, _ -> got.add(String(m.array())) }
        // Trace: cancelling with no stream is an error. listen 1 sends [1]. listen 2 first cancels
        // with null arguments, then sends [2]. cancel 3 passes 3 to onCancel. Unknown "pause" gets
        // a null reply. listen 0 throws and returns "boom". The stream was never set up, so the
        // last cancel fails again.
        for ((m, a) in listOf("cancel" to 9, "listen" to 1, "listen" to 2, "cancel" to 3, "pause" to 9, "listen" to 0, "cancel" to 9)) json("ev", m, a)
        val (none, ok) = "[\"error\",\"No active stream to cancel\",null]" to "[null]"
        assertEquals(listOf(none, "[1]", ok, null, "[2]", ok, 3, ok, null, "[\"error\",\"boom\",null]", none), got)
    }

    /** TaskRunnable kinds 4, 5. */
    @Test
    fun webViewErrorsGoToDartAsFourIdentifiers() {
        for (n in listOf("RequestError", "HttpError"))
            // Records raw bytes 32 to 42 of each message and then the decoded message.
            dart.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceived$n") { m, _ -> got.add(m.array().copyOfRange(32, 42)); got.add(codec.decode(m)) }
        val client = WebViewClientWrapper(WebViewFlutterApi(PigeonMessenger(app)))
        val view = WebView(getApplication())
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null }
        client.onReceivedError(view, request as WebResourceRequest, object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "x"
        })
        client.onReceivedHttpError(view, request, WebResourceResponse("text/html", "utf-8", null))
        assertArrayEquals(byteArrayOf(-128, 4, 4, 0, 0, 0, 0, 0, 0, 0), got[2] as ByteArray) // type 128, then the id as a Long value
        // Both messages share their first three identifiers. The fourth is new in each call.
        assertEquals(listOf(listOf(0L, 1L, 2L, 3L), listOf(0L, 1L, 2L, 4L)), listOf(got[1], got[3]))
    }

    @Test
    fun platformViewCallsGoToTheControllerOwningTheView() {
        val (t, s, v) = Triple(PlatformViewsController(), PlatformViewsController2(), View(getApplication()))
        // Each controller registers the same view under its own id, 1 or 2.
        t.handler.x(Req(1, v))
        s.handler.x(Req(2, v))
        val r = g1_2(t, 0, s).apply { j(2, 1); h(2, 5.0, 5.0); p(1); c(true) }
        // The view's layout direction becomes 1 and its layout params are cleared. Controller t no
        // longer returns a view for id 1, while the view is still found under id 2.
        assertEquals(listOf(1, null, null, v, false, true), listOf(v.rawLayoutDirection, v.layoutParams, t.getView(1), r.n(2), r.k(2), t.K))
    }

    @Test
    fun geocodeResultsAndFailuresBecomeReplies() {
        g1_2(object : Reply {
            override fun success(result: Any?) { got.add(((result as List<*>)[0] as Map<*, *>)["latitude"]) }
            override fun error(code: String, message: String?, details: Any?) { got.add("$code $message") }
        }, 14, "Berlin").apply { onGeocode(listOf(Address(null).apply { latitude = 5.0; longitude = 1.0 })); onGeocode(null); onError("off") }
        assertEquals(listOf(5.0, "NOT_FOUND No coordinates found for 'Berlin'", "IO_ERROR off"), got)
    }

    /** flutter/platform calls (decoded by g1_2's A, y, z, B) and flutter/textinput calls. */
    @Test
    fun systemChannelsServeDartCallsOnTheirTargets() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        g1_2(app, 0).c = activity
        g1_2(app, 24).c = field
        // Portrait up plus portrait down gives requested orientation 12, which is
        // SCREEN_ORIENTATION_USER_PORTRAIT.
        for ((m, a) in listOf("setPreferredOrientations" to "[\"DeviceOrientation.portraitUp\",\"DeviceOrientation.portraitDown\"]",
            "setSystemUIOverlayStyle" to "{\"statusBarColor\":5}", "setEnabledSystemUIOverlays" to "[\"SystemUiOverlay.bottom\"]",
            "setEnabledSystemUIMode" to "\"x\"")) json("flutter/platform", "SystemChrome.$m", a)
        json("flutter/textinput", "TextInput.setEditingState", "{\"text\":\"hey\",\"selectionBase\":1,\"selectionExtent\":2}")
        val w = activity.window
        // The text-input call sets the field's text, and selectionExtent 2 becomes its selection
        // end.
        assertEquals(listOf(12, 5, 0x704, "hey", 2), listOf(activity.requestedOrientation, w.statusBarColor, w.decorView.systemUiVisibility, "${field.text}", field.selectionEnd))
        // Three calls succeed, the unknown UI mode "x" is an error, and the text-input call
        // succeeds.
        assertEquals(List(3) { "[null]" } + "[\"error\",\"No such SystemUiMode: x\",null]" + "[null]", got)
        assertEquals(mapOf("text" to "a", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to -1), g1_2.F("a", 1, 2, -1, -1))
    }

    @Test
    fun quickActionEndpointsManageShortcuts() {
        val shortcuts = getApplication().getSystemService(ShortcutManager::class.java)!!
        fun send(name: String, message: Any?) = dart.send("dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.$name", codec.encode(message)) {
            // Each reply is stored together with the dynamic shortcut count at the moment the
            // reply arrives.
            got.addAll(listOf(codec.decode(it), shortcuts.dynamicShortcuts.size))
        }
        g1_2.U(app, g1_2(getApplication()))
        send("setShortcutItems", listOf(listOf(mapOf("type" to "n", "localizedTitle" to "N"))))
        send("clearShortcutItems", null)
        g1_2.U(app, null)
        send("getLaunchAction", null)
        // Setting one item gives one shortcut and clearing gives none. After handlers are unset
        // with null, the call gets a null reply.
        assertEquals(listOf(listOf(null), 1, listOf(null), 0, null, 0), got)
    }
}
