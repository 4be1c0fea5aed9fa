package l5

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

/** In-app messaging state: message template [b] and the display [f] (null until one attaches). */
class InAppMessagingState(@JvmField val b: v0.InAppMessage) {
    @JvmField var f: FirebaseInAppMessagingDisplay? = null
}
