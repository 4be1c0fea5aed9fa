package io.flutter.plugin.platform

/** The second platform-view controller; [h] and [I] are its accessibility holder and handler. */
class PlatformViewsController2 : PlatformViewsController() {
    val h get() = i
    val I: PlatformViewsHandler get() = P
}
