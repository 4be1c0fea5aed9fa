/*
 * Answers a quick-actions channel message on the Context held in api.b, chosen by kind, and wraps
 * every outcome in a list: [value] on success, [exception name, message, null] on failure. Kind 1
 * stores each shortcut's type as an intent extra, which kind 0 later reads back from the launching
 * activity's intent.
 */
package quickactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import io.sentry.g1_2

/**
 * Serves one quick-actions call on the Context in api.b: kind 0 getLaunchAction, 1 setShortcutItems
 * (maps with "type" and "localizedTitle"), 2 clearShortcutItems. Replies [result] or [code, message, null].
 */
class ApiHandler(private val api: g1_2, private val kind: Int) : (Any?, (Any?) -> Unit) -> Unit {
    override fun invoke(message: Any?, reply: (Any?) -> Unit) {
        val context = api.b as Context
        val shortcuts = context.getSystemService(ShortcutManager::class.java)!!
        try {
            when (kind) {
                // Returns early and skips the trailing [null] reply; a non-Activity context or a
                // missing extra yields [null].
                0 -> return reply(listOf((context as? Activity)?.intent?.getStringExtra(EXTRA)))
                // Replaces all dynamic shortcuts with the first argument's items; a missing or
                // non-string key throws, and the catch reports it.
                1 -> shortcuts.dynamicShortcuts = ((message as List<*>)[0] as List<*>).map {
                    val item = it as Map<*, *>
                    val type = item["type"] as String
                    ShortcutInfo.Builder(context, type).setShortLabel(item["localizedTitle"] as String)
                        .setIntent(Intent(Intent.ACTION_RUN).setPackage(context.packageName).putExtra(EXTRA, type)).build()
                }
                else -> shortcuts.removeAllDynamicShortcuts()
            }
            reply(listOf(null))
        } catch (e: Exception) {
            reply(listOf(e.javaClass.simpleName, e.message, null))
        }
    }

    private companion object {
        const val EXTRA = "shortcut_type"
    }
}
