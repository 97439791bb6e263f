package com.talsano.surveys.infrastructure.network

import android.os.Build

/**
 * Describes the device for the backend: SDK platform, Android release and API level, and the
 * device maker and model.
 */
object UserAgentBuilder {
    @JvmStatic
    fun build(): String =
        "Talsano Android SDK (Android ${Build.VERSION.RELEASE}; API ${Build.VERSION.SDK_INT}; " +
            "${Build.MANUFACTURER} ${Build.MODEL})"
}
