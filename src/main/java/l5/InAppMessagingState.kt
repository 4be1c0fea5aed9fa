package l5

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

/** In-app messaging state: message template [message] and the display [display] (null until one attaches). */
class InAppMessagingState(@JvmField val message: v0.InAppMessage) {
    /**
     * Null until a display attaches, so callers must check it before use.
     */
    @JvmField var display: FirebaseInAppMessagingDisplay? = null
}
