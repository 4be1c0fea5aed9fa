package crashlytics

import android.util.Log
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/** Writes a session's user id, custom keys and rollouts as JSON files. */
class SessionStore(@JvmField val fileStore: FileStore) {
    fun writeUserId(sessionId: String?, userId: String?) {
        // A null userId leaves the key out, since JSONObject.put removes a key when given null.
        write(sessionId, "user-data", JSONObject().put("userId", userId))
    }

    /** Internal keys go to their own file. */
    fun writeKeys(sessionId: String?, keys: Map<String, String>, isInternal: Boolean) {
        write(sessionId, if (isInternal) "internal-keys" else "keys", JSONObject(keys))
    }

    private fun write(sessionId: String?, name: String, json: JSONObject) {
        // Overwrites the whole file each time. getSessionFile creates the folder.
        fileStore.getSessionFile(sessionId, name).writeText(json.toString(), CHARSET)
    }

    companion object {
        @JvmField val CHARSET = Charsets.UTF_8

        @JvmStatic
        fun safeDelete(file: File, message: String) {
            // Logs only when the file existed and was actually deleted.
            if (file.exists() && file.delete()) Log.i("FirebaseCrashlytics", message)
        }

        @JvmStatic
        fun deleteQuietly(file: File) {
            // The result is ignored, so a missing or undeletable file gives no error.
            file.delete()
        }

        /** `{"rollouts":[...]}`, each rollout a map such as rolloutId/variantId. */
        @JvmStatic
        fun serializeRollouts(rollouts: List<Any?>): String =
            JSONObject().put("rollouts", JSONArray(rollouts.map { JSONObject(it as Map<*, *>) })).toString()
    }
}
