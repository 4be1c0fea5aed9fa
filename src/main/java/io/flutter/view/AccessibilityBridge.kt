package io.flutter.view

/** The accessibility bridge that platform-view controllers report to. */
open class AccessibilityBridge
