package io.flutter.plugin.platform

/** The second platform-view controller. */
class PlatformViewsController2 : PlatformViewsController()
