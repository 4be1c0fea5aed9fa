package com.google.firebase.inappmessaging

/** Registers in-app messaging. */
class FirebaseInAppMessagingRegistrar {
    /**
     * The state starts with no display. FirebaseInAppMessagingDisplayRegistrar.attachDisplay sets
     * it later.
     */
    companion object {
        /** The in-app messaging state over the container's message template, with no display yet. */
        @JvmStatic
        fun buildState(r: FirebaseInAppMessagingRegistrar, c: I4.ComponentContainer?): Any? = l5.InAppMessagingState(c!!.get(v0.InAppMessage::class.java) as v0.InAppMessage)
    }
}
