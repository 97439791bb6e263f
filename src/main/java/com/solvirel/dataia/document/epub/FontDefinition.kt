/*
 * Gson model of one font entry; since every parameter has a default, keys missing from the JSON
 * keep those defaults.
 */
package com.solvirel.dataia.document.epub

import com.google.gson.annotations.SerializedName as JsonName

data class FontDefinition(
    @JsonName("bold") val bold: Boolean = false,
    @JsonName("family") val family: String = "",
    @JsonName("font_package") val fontPackage: String? = null,
    @JsonName("id") private val id: Int = -1,
    @JsonName("italic") val italic: Boolean = false
)
