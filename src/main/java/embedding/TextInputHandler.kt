/*
 * Applies Dart's text-input calls to an EditText that is read from the owner on every call.
 * Handled methods reply success; any other method gets an "unimplemented" error.
 */
package embedding

import android.widget.EditText
import channels.CallHandler
import channels.MethodInvocation
import io.sentry.g1_2
import org.json.JSONObject
import replies.Reply

/** Serves Dart's "flutter/textinput" calls on the EditText held in the owner's c. */
class TextInputHandler(private val owner: g1_2) : CallHandler {
    override fun onCall(call: MethodInvocation, reply: Reply) {
        val field = owner.c as EditText
        // Unknown methods return early, so the error is the only reply they send.
        when (call.method) {
            "TextInput.setEditingState" -> {
                val state = call.arguments as JSONObject
                field.setText(state.getString("text"))
                val base = state.getInt("selectionBase")
                // A negative selectionBase, such as -1, skips setSelection and leaves the cursor
                // where setText put it.
                if (base >= 0) field.setSelection(base, state.getInt("selectionExtent"))
            }
            "TextInput.show" -> field.requestFocus()
            "TextInput.hide", "TextInput.clearClient" -> field.clearFocus()
            else -> return reply.error("unimplemented", call.method, null)
        }
        reply.success(null)
    }
}
