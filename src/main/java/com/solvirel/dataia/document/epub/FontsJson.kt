/*
 * Gson model with eight FontDefinition maps, font0 to font7, and a private string list fonts.
 */
package com.solvirel.dataia.document.epub

import com.google.gson.annotations.SerializedName as JsonName

data class FontsJson(
    @JsonName("font0") val font0: Map<String, FontDefinition> = emptyMap(),
    @JsonName("font1") val font1: Map<String, FontDefinition>? = null,
    @JsonName("font2") val font2: Map<String, FontDefinition>? = null,
    @JsonName("font3") val font3: Map<String, FontDefinition>? = null,
    @JsonName("font4") val font4: Map<String, FontDefinition>? = null,
    @JsonName("font5") val font5: Map<String, FontDefinition>? = null,
    @JsonName("font6") val font6: Map<String, FontDefinition>? = null,
    @JsonName("font7") val font7: Map<String, FontDefinition>? = null,
    @JsonName("fonts") private val fonts: List<String> = emptyList()
)
