package io.sentry.android.core

import android.os.Build

/** Facts about the running platform. */
open class BuildInfoProvider {
    /**
     * Open so a subclass can report a different API level.
     */
    open fun getSdkInfoVersion(): Int = Build.VERSION.SDK_INT
}
