package com.talsano.surveys.infrastructure.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Who answered: the respondent uuid and the user attributes known for them.
 */
@Serializable
data class VisitorData(
    val uuid: String,
    @SerialName("user_attributes") val userAttributes: Map<String, String> = emptyMap()
)
