package com.talsano.surveys.infrastructure.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the answer was given: the platform, the OS version and the language the survey was shown
 * in.
 */
@Serializable
data class VisitData(
    val platform: String = "android",
    @SerialName("os_version") val osVersion: String,
    val language: String? = null
)
