package com.google.firebase.inappmessaging

/** Registers in-app messaging. */
class FirebaseInAppMessagingRegistrar {
    companion object {
        /** The in-app messaging state over the container's message template, with no display yet. */
        @JvmStatic
        fun a(r: FirebaseInAppMessagingRegistrar, c: I4.t_2?): Any? = l5.p(c!!.get(v0.e_2::class.java) as v0.e_2)
    }
}
