package io.flutter.plugin.platform

import io.flutter.view.AccessibilityBridge

/** Holds the accessibility bridge a view controller reports to. */
class AccessibilityDelegate {
    /**
     * Null until the handler's d call sets it, and d may set it back to null.
     */
    @JvmField
    var bridge: AccessibilityBridge? = null
}
