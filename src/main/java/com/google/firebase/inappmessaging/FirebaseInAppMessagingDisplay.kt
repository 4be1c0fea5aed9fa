package com.google.firebase.inappmessaging

/** Shows in-app messages (the host UI). */
fun interface FirebaseInAppMessagingDisplay {
    /**
     * [instanceId] may be null, but a message is always given.
     */
    fun displayMessage(instanceId: String?, message: v0.InAppMessage)
}
