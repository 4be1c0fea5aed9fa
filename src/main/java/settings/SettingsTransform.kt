package settings

import org.json.JSONException
import org.json.JSONObject
import time.CurrentTimeProvider

/** Builds settings from their JSON form. */
interface SettingsTransform {
    /**
     * Malformed or incomplete JSON reaches the caller as JSONException.
     */
    @Throws(JSONException::class)
    fun buildFromJson(timeProvider: CurrentTimeProvider, json: JSONObject): Settings
}
