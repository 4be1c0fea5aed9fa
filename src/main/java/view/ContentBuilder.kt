/*
 * The setters gather flags, extras and a URI, and build produces the wrapped payload.
 */
package view

import android.net.Uri
import android.os.Bundle

/** Builds a content payload. */
interface ContentBuilder {
    fun build(): ContentInfoWrapper

    fun setFlags(flags: Int)

    fun applyExtras(extras: Bundle?)

    fun setUri(uri: Uri?)
}
