package l5

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

/** In-app messaging state: message template [b] and the display [f] (null until one attaches). */
class p(@JvmField val b: v0.e_2) {
    @JvmField var f: FirebaseInAppMessagingDisplay? = null
}
