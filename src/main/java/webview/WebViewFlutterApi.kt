package webview

import pigeon.PigeonMessenger

/** The Dart side of the webview plugin, reached through [registrar]. */
class WebViewFlutterApi(@JvmField val registrar: PigeonMessenger)
