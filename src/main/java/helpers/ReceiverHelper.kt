package helpers

import android.content.Context
import android.content.Intent

/** Delivers a received batch: each item is an Intent broadcast with [context]. */
object ReceiverHelper {
    @JvmStatic
    fun process(context: Context?, items: ArrayList<Any?>?) {
        // A null list sends nothing. A null context throws only when there is an item. A
        // non-Intent item throws ClassCastException.
        for (item in items.orEmpty()) context!!.sendBroadcast(item as Intent)
    }
}
