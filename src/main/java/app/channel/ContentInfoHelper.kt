/*
 * Static wrappers that create a ContentInfo.Builder from a clip and source, and set flags, extras
 * and a link URI on a builder the caller passes in; each setter changes that builder in place.
 */
package app.channel

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

/** Calls on ContentInfo.Builder (API 31+). */
object ContentInfoHelper {
    @JvmStatic
    fun createBuilder(clip: ClipData, source: Int) = ContentInfo.Builder(clip, source)

    @JvmStatic
    fun setFlags(b: ContentInfo.Builder, flags: Int) {
        b.setFlags(flags)
    }

    @JvmStatic
    fun setExtras(b: ContentInfo.Builder, extras: Bundle?) {
        b.setExtras(extras)
    }

    @JvmStatic
    fun setLinkUri(b: ContentInfo.Builder, uri: Uri?) {
        b.setLinkUri(uri)
    }
}
