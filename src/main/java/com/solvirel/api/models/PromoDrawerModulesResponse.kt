package com.solvirel.api.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The promo drawer of the home screen: its modules as the server sends them. */
data class PromoDrawerModulesResponse(
    @SerializedName("modules") val modules: List<JsonObject> = emptyList()
)
