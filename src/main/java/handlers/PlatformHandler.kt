package handlers

import android.app.Activity
import channels.CallHandler
import channels.MethodInvocation
import embedding.OverlayKind
import io.sentry.g1_2
import org.json.JSONArray
import org.json.JSONObject
import replies.Reply

/** Serves Dart's "flutter/platform" calls (kind 24) on the Activity held in the owner's c. */
class PlatformHandler(kind: Int, private val owner: g1_2) : CallHandler {
    override fun onCall(call: MethodInvocation, reply: Reply) {
        val activity = owner.c as Activity
        val window = activity.window
        val args = call.arguments
        // Handled methods reply success once; unknown ones reply an error and return early. For
        // example, overlays [top] clear 0x4 from 0x706, giving 0x702.
        when (call.method) {
            "SystemChrome.setPreferredOrientations" -> activity.requestedOrientation = g1_2.y(owner, args as JSONArray)
            // Layout-stable and layout-behind-bars flags, plus hidden bars (0x6) unless edge to edge.
            "SystemChrome.setEnabledSystemUIMode" -> window.decorView.systemUiVisibility =
                when (g1_2.A(owner, args as String)) { 1 -> 0x706; 2 -> 0xF06; 3 -> 0x1706; else -> 0x700 }
            // Bars hidden (0x6) unless listed: top clears fullscreen (0x4), bottom hide-navigation (0x2).
            "SystemChrome.setEnabledSystemUIOverlays" -> window.decorView.systemUiVisibility =
                g1_2.z(owner, args as JSONArray).fold(0x706) { f, o -> f and if (o == OverlayKind.TOP_OVERLAYS) 4.inv() else 2.inv() }
            "SystemChrome.setSystemUIOverlayStyle" -> g1_2.B(owner, args as JSONObject).let { style ->
                style.statusBarColor?.let { window.statusBarColor = it }
                // A null colour in the style leaves the window's current colour as it is.
                style.systemNavigationBarColor?.let { window.navigationBarColor = it }
            }
            "SystemNavigator.pop" -> activity.finish()
            else -> return reply.error("unimplemented", call.method, null)
        }
        reply.success(null)
    }
}
