package io.flutter.plugin.platform

import io.flutter.view.h_2

/** Holds the accessibility bridge a view controller reports to. */
class AccessibilityDelegate {
    @JvmField
    var a: h_2? = null
}
