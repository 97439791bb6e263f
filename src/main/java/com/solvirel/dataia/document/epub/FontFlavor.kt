/*
 * Gson model of a flavor; the private url is set by Gson but unreadable elsewhere.
 */
package com.solvirel.dataia.document.epub

import com.google.gson.annotations.SerializedName as JsonName

data class FontFlavor(
    @JsonName("human_name") val humanName: String = "",
    @JsonName("name") val name: String = "",
    @JsonName("url") private val url: String = ""
)
