package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

/** What the all-interests page asks for: interests matching query, with titles of contentType. */
data class InterestsQuery(
    @SerializedName("query") val query: String? = null,
    @SerializedName("content_type") val contentType: String? = null
)
