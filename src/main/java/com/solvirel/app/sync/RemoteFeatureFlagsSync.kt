package com.solvirel.app.sync

import com.google.gson.JsonObject
import com.solvirel.api.Api
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiRequest
import com.solvirel.api.ApiResponse
import com.solvirel.api.Endpoint
import unnamed.LogHelper
import unnamed.PreferencesHelper

/**
 * Brings the remote feature flags (feature_flags: flag name to value) to the device, where they are
 * kept in the "remote_feature_flags" preferences (booleans, numbers and strings as such, anything
 * else as its JSON text). Flags the server no longer sends are dropped.
 */
object RemoteFeatureFlagsSync {
    private const val TAG = "RemoteFeatureFlagsSync"
    const val PREFS = "remote_feature_flags"

    private class Fetch : Endpoint<JsonObject>("feature_flags", JsonObject::class.java, GET)

    /** Fetches the flags; [onFinished] hears on the main thread whether to try again (after a network or server error). */
    fun sync(onFinished: (Boolean?) -> Unit): Api.PendingCall =
        ApiRequest.from(Fetch()).enqueue(object : ApiCallback<JsonObject>() {
            override fun handleResult(data: JsonObject?) {
                val editor = PreferencesHelper.getPreferences(PREFS).edit().clear()
                data?.entrySet()?.forEach { (name, value) ->
                    val primitive = if (value.isJsonPrimitive) value.asJsonPrimitive else null
                    when {
                        primitive?.isBoolean == true -> editor.putBoolean(name, primitive.asBoolean)
                        primitive?.isNumber == true -> editor.putFloat(name, primitive.asFloat)
                        primitive?.isString == true -> editor.putString(name, primitive.asString)
                        else -> editor.putString(name, value.toString())
                    }
                }
                editor.apply()
                onFinished(false)
            }

            override fun onError(response: ApiResponse) {
                LogHelper.warn(TAG, "feature flags sync failed: $response")
                onFinished(response.isNetworkError() || response.isServerError())
            }
        })
}
