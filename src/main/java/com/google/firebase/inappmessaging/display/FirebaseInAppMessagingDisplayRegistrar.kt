package com.google.firebase.inappmessaging.display

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay

/** Registers the in-app message display. */
class FirebaseInAppMessagingDisplayRegistrar {
    companion object {
        /** Attaches the container's display to its in-app messaging state and returns the display. */
        @JvmStatic
        fun attachDisplay(r: FirebaseInAppMessagingDisplayRegistrar, c: I4.ComponentContainer?): Any? {
            val display = c!!.get(FirebaseInAppMessagingDisplay::class.java) as FirebaseInAppMessagingDisplay
            (c.get(l5.InAppMessagingState::class.java) as l5.InAppMessagingState).display = display
            // Returns the display, not the state, so the display is the registered component. The
            // state is changed in place.
            return display
        }
    }
}
